package oracle.iam.platform.canonic.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** An annotation for translatable properties of translatables.
 *
 *  
 *  @see     Translatable
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public
@interface Translate {

}
