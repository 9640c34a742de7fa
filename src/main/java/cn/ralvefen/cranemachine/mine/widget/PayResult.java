package cn.ralvefen.cranemachine.mine.widget;

import java.util.Map;

/**
 * The result map that PayTask.payV2 returns. resultStatus "9000" means paid.
 */
public class PayResult {

    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
