/*
 * Carries a chosen department as two strings, a code and a display name, set separately and null
 * until set.
 */
package talratix.com.fushantv.events;

public class LeaveMessageEvent {
    String department;//选择的部门code
    String departname;//选择的部门名称

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartname() {
        return departname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }
}
