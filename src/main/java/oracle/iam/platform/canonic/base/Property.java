package oracle.iam.platform.canonic.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** An annotation for properties of canonicals.
 *
 *  
 *  @see     Canonical
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public
@interface Property {

}
