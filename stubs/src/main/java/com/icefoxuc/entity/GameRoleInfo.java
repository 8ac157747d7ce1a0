/* Stand-in for the channel SDK's game role record. */
package com.icefoxuc.entity;

public class GameRoleInfo {
    private String serverID, serverName, gameRoleID, gameRoleName, gameUserLevel, vipLevel, gameBalance, partyName,
            partyId, roleCreateTime, gameRoleGender, gameRolePower, partyRoleId, partyRoleName, professionId,
            profession, friendlist;

    public void setServerID(String v) { serverID = v; }
    public void setServerName(String v) { serverName = v; }
    public void setGameRoleID(String v) { gameRoleID = v; }
    public void setGameRoleName(String v) { gameRoleName = v; }
    public void setGameUserLevel(String v) { gameUserLevel = v; }
    public void setVipLevel(String v) { vipLevel = v; }
    public void setGameBalance(String v) { gameBalance = v; }
    public void setPartyName(String v) { partyName = v; }
    public void setPartyId(String v) { partyId = v; }
    public void setRoleCreateTime(String v) { roleCreateTime = v; }
    public void setGameRoleGender(String v) { gameRoleGender = v; }
    public void setGameRolePower(String v) { gameRolePower = v; }
    public void setPartyRoleId(String v) { partyRoleId = v; }
    public void setPartyRoleName(String v) { partyRoleName = v; }
    public void setProfessionId(String v) { professionId = v; }
    public void setProfession(String v) { profession = v; }
    public void setFriendlist(String v) { friendlist = v; }

    public String getServerName() { return serverName; }
    public String getGameRoleName() { return gameRoleName; }
    public String getGameUserLevel() { return gameUserLevel; }

    @Override
    public String toString() {
        return "server=" + serverID + "/" + serverName + " role=" + gameRoleID + "/" + gameRoleName + " level="
                + gameUserLevel + " vip=" + vipLevel + " balance=" + gameBalance + " party=" + partyId + "/" + partyName
                + " created=" + roleCreateTime + " gender=" + gameRoleGender + " power=" + gameRolePower
                + " partyRole=" + partyRoleId + "/" + partyRoleName + " profession=" + professionId + "/" + profession
                + " friends=" + friendlist;
    }
}
