package talratix.com.fushantv.entities;

import java.io.Serializable;

/**
 * 第三方登录得到的用户信息。Sent to the server as JSON, so the field names are the keys it reads.
 * sex is "1" for male and "0" otherwise; platform is "qq" or "wx".
 */
public class LoginUserInfo implements Serializable {

    String sex;

    String pic;

    String loginUserId;

    String nickname;

    String platform;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
