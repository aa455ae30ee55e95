/*
 * Holds one int, showService, which reads 0 until its setter assigns another value.
 */
package talratix.com.fushantv.entities;

/**
 * 系统配置表
 */
public class SystemConfigEntity {

    int showService;

    public int getShowService() {
        return showService;
    }

    public void setShowService(int showService) {
        this.showService = showService;
    }
}
