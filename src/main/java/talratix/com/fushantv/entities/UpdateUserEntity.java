/*
 * Read-only holder of the nickname, picture and sex returned after a profile edit. It has getters
 * only.
 */
package talratix.com.fushantv.entities;

/**
 * 修改后的用户信息 (reply of Ucenter/modifyUinfo).
 */
public class UpdateUserEntity {

    String nickname;

    String pic;

    int sex;

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public int getSex() {
        return sex;
    }
}
