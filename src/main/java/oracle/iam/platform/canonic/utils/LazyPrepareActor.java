/*
 * Lets a lazily prepared component id be set on an implementing actor.
 */
package oracle.iam.platform.canonic.utils;

public interface LazyPrepareActor {
    public void setLazyComponentId(String lazyComponentId);



}
