/* Stand-in for the game SDK framework's role bean (a host, not in any registry). */
package cc.dkmproxy.framework.bean;

public class AkRoleParam {

    private String serverId;
    private String roleName;
    private String roleLevel;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
