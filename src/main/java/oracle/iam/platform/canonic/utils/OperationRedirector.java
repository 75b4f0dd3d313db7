/*
 * Sends the client of the current JSF request to another page by HTTP redirect, through static
 * methods only. Each method reads the response from FacesContext.getCurrentInstance(), so it must
 * run inside a JSF request. An IOException from the redirect is rethrown wrapped in a
 * RuntimeException.
 */
package oracle.iam.platform.canonic.utils;

import java.io.IOException;
import java.io.Serializable;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

public class OperationRedirector implements Serializable {

    /**
     * Private, so the class is never instantiated.
     */
    private OperationRedirector() {
        super();
    }

    public static void redirectOperation(final String console, final String operationTypeId, final String entityTypeId,
        final String targetId) {

        // Console, operation type and entity type are required; only the target id may be null,
        // and it is then left out of the query.
        if (console == null)
            throw new RuntimeException("Console is NULL. Invalid console for redirection.");

        if (operationTypeId == null)
            throw new RuntimeException("operationTypeId is NULL. Invalid operationTypeId for redirection.");
        if (entityTypeId == null)
            throw new RuntimeException("entityTypeId is NULL. Invalid entityTypeId for redirection.");

        String URL = null;
        // Console names match case-sensitively; any other value is rejected before anything is
        // sent.
        if (console.equals("ADMIN"))
            URL = "/faces/pages/Admin.jspx";
        else if (console.equals("SELF"))
            URL = "/faces/pages/Self.jspx";
        else if (console.equals("USELF"))
            URL = "/faces/pages/USelf.jspx";
        else
            throw new RuntimeException("Invalid console for redirection [" + console + "]");


        // For example, ADMIN with operation X and entity Y gives
        // /faces/pages/Admin.jspx?OP_TYPE=X&E_TYPE=Y.
        String sURL = URL + "?" + "OP_TYPE=" + operationTypeId + "&" + "E_TYPE=" + entityTypeId;


        if (targetId != null)
            sURL += "&T_ID=" + targetId;


        ExternalContext externalContext = FacesContext.getCurrentInstance().getExternalContext();


        try {
            // The page path is relative to the web application, so the request context path is put
            // in front; encodeURL may add session tracking.
            String URLForEncoding = externalContext.getRequestContextPath() + sURL;
            HttpServletResponse response =
                (HttpServletResponse)FacesContext.getCurrentInstance().getExternalContext().getResponse();

            response.sendRedirect(response.encodeURL(URLForEncoding));
            // Marks the response finished so JSF renders no page over the redirect.
            FacesContext.getCurrentInstance().responseComplete();

        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
        catch (RuntimeException re) {
            throw re;
        }

    }


    public static void redirectOperation(String URL) {
        ExternalContext externalContext = FacesContext.getCurrentInstance().getExternalContext();
        try {
            // Uses ExternalContext rather than the servlet response, with the same context path
            // prefix.
            externalContext.redirect(externalContext.encodeResourceURL(externalContext.getRequestContextPath() + URL));
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Unlike the other methods, adds no context path and uses the URL exactly as given.
     */
    public static void redirectOperationWithAbsolutePath(String URL) {
        try {
            HttpServletResponse response =
                (HttpServletResponse)FacesContext.getCurrentInstance().getExternalContext().getResponse();

            response.sendRedirect(response.encodeURL(URL));
            FacesContext.getCurrentInstance().responseComplete();

        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
