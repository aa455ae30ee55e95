/*
 * Holds a user's profile fields and a list of linked third-party platform records; both this class
 * and its nested record type are Serializable. The platform list is changed in place. Lookups
 * return the first record whose platform is "qq" or "wx". Adding replaces a record with the same
 * platformid or appends, and removing drops the first match. getShowAccount masks the account, and
 * getPic normalises slashes when read.
 */
package talratix.com.fushantv.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserEntity implements Serializable {

    private String uid;
    private String nickname;
    private int sex;
    private String pic;
    private String account;
    private String province;
    private String city;
    private List<PlatformBean> platform;

    /**
     * Keeps characters 0-2 and everything from index 7 on, with four asterisks in place of indices
     * 3-6, so "13812345678" becomes "138****5678". Accounts shorter than 8 characters come back
     * unchanged. account must not be null.
     */
    public String getShowAccount() {
        if (this.account.length() < 8) {
            return account;
        }
        return account.substring(0, 3) + "****" + account.substring(7);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPic() {
        // Writes the converted path back into the field, so reading it changes stored state;
        // "a\b.jpg" becomes "a/b.jpg". pic must not be null.
        pic = pic.replace("\\", "/");
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<PlatformBean> getPlatform() {
        return platform;
    }

    public void setPlatform(List<PlatformBean> platform) {
        this.platform = platform;
    }

    /**
     * Returns null when the list is null or no entry matches. Each entry scanned needs a non-null
     * platform, since equals is called on it.
     */
    public PlatformBean getQQInfo() {
        if (platform != null) {
            for (PlatformBean p : platform) {
                if (p.getPlatform().equals("qq")) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getQQInfo, but matching "wx".
     */
    public PlatformBean getWXInfo() {
        if (platform != null) {
            for (PlatformBean p : platform) {
                if (p.getPlatform().equals("wx")) {
                    return p;
                }
            }
        }
        return null;
    }

    public void removePlatformInfo(String platformid){
        if (platform != null) {
            for (PlatformBean p : platform) {
                if (p.getPlatformid().equals(platformid)) {
                    // Returning right after remove stops the for-each from advancing over the
                    // changed list, which would throw ConcurrentModificationException.
                    platform.remove(p);
                    return;
                }
            }
        }
    }

    /**
     * Upsert keyed on platformid. A match is replaced at its own index, so list order is kept;
     * otherwise the bean is appended. A null list becomes a new ArrayList holding only the bean.
     * The bean's platformid must be non-null.
     */
    public void addPlatformInfo(PlatformBean bean){
        if (platform != null) {
            boolean exists = false;
            for (int i = 0; i <platform.size() ; i++) {
                if (bean.getPlatformid().equals(platform.get(i).getPlatformid())){
                    exists = true;
                    platform.set(i,bean);
                    break;
                }
            }
            if (exists == false)platform.add(bean);
        }else{
            platform = new ArrayList<>();
            platform.add(bean);
        }
    }


    public static class PlatformBean implements Serializable {
        private String platform;
        private String platformid;
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPlatformid() {
            return platformid;
        }

        public void setPlatformid(String platformid) {
            this.platformid = platformid;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
