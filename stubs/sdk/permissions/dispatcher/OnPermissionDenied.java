/*
 * Stand-in for the PermissionsDispatcher library's annotation of the same name, which no registry
 * here serves. It only marks the code: no annotation processor runs, the *PermissionsDispatcher
 * classes are checked in.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
	String[] value();
}
