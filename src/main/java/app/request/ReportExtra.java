package app.request;

import java.util.Map;

/**
 * Optional host callback that overrides the device ID and adds fields to tracked records.
 */
public interface ReportExtra {
    /**
     * @return 作为设备ID上报的文本
     */
    String getExtraText();

    /**
     * @return 拿到额外的参数,如果有的话 会同步上报
     */
    Map<String, Object> getExtraParams();

}
