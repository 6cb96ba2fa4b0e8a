package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK (no registry serves it). */
public class PaymentInfo {
	String customInfo, roleId, roleName;
	int serverId;
	float amount;

	public void setAllowContinuousPay(boolean allow) {
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "order " + customInfo + ", amount " + amount + ", server " + serverId + ", role " + roleId + " " + roleName;
	}
}
