/*
 * Stand-in for the PermissionsDispatcher library's PermissionRequest: what a rationale dialog
 * answers with. The checked-in *PermissionsDispatcher classes implement it.
 */
package permissions.dispatcher;

public interface PermissionRequest {
	void proceed();

	void cancel();
}
