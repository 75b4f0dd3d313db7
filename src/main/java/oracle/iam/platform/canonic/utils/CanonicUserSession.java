/*
 * Reads, stores and removes attributes of the HTTP session behind the current JSF request,
 * creating the session on first use; stored values must be Serializable.
 */
package oracle.iam.platform.canonic.utils;

import java.io.Serializable;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

/**
 * User session utilities.
 *
 */

public class CanonicUserSession
{
  private CanonicUserSession()
  {
    super();
  }

  private static HttpSession getContext()
  {
    // getSession(true) creates a session when none exists, so even a read or a remove can start
    // one.
    return((HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(true));
  }
  
  public static Object get(String key)
  {
    HttpSession sessionContext = getContext();
    return(sessionContext.getAttribute(key));
  }

  public static void set(String key, Serializable object)
  {
    HttpSession sessionContext = getContext();
    sessionContext.setAttribute(key, object);
  }

  public static void rid(String key)
  {
    HttpSession sessionContext = getContext();
    sessionContext.removeAttribute(key);
  }
}
