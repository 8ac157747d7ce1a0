/* Stand-in for the UC game SDK's hook for a game's own account login. */
package cn.uc.gamesdk.callback;

public interface IGameUserLogin {
    GameUserLoginResult process(String username, String password);
}
