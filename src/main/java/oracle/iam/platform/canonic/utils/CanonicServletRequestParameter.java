/*
 * Reads a single request parameter by key from the current JSF request's parameter map; an absent
 * key gives null, and an active FacesContext on the calling thread is required.
 */
package oracle.iam.platform.canonic.utils;

import java.util.Map;

import javax.faces.context.FacesContext;

public class CanonicServletRequestParameter {
    private CanonicServletRequestParameter() {
        super();
    }


    private static Map getServletRequestParameterMap() {
        return FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    }

    public static Object get(String key) {
        Map servletRequestParameterMap = getServletRequestParameterMap();
        return servletRequestParameterMap.get(key);
    }


}
