/*
 * Holds one game role as the game sends it in JSON: parseJson fills every field from the key of
 * the same name, and the getters and few setters read or replace the values afterwards.
 */
package cn.ELRITIA;

import org.json.JSONObject;

/**
 * 游戏方提交的角色信息（setExtData 的 json）
 */
public class ElriTia_GameRole {
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String zoneId;
	private String zoneName;
	private long roleCTime;
	private long roleLevelMTime;

	/**
	 * Missing string keys become null instead of an empty string, and missing times become 0. Each
	 * call overwrites all seven fields, so nothing from an earlier parse survives.
	 */
	public void parseJson(JSONObject json) {
		roleId = json.optString("roleId", null);
		roleName = json.optString("roleName", null);
		roleLevel = json.optString("roleLevel", null);
		zoneId = json.optString("zoneId", null);
		zoneName = json.optString("zoneName", null);
		roleCTime = json.optLong("roleCTime");
		roleLevelMTime = json.optLong("roleLevelMTime");
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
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

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public long getRoleLevelMTime() {
		return roleLevelMTime;
	}
}
