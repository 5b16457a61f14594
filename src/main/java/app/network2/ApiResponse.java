/*
 * Response envelope whose isSuccess is true only when code is the string "0".
 */
package app.network2;

public class ApiResponse {

    public String code;
    public String note;

    public static final String SUCCESS_STATUS_CODE = "0";

    public boolean isSuccess() {
        return SUCCESS_STATUS_CODE.equals(code);
    }

}
