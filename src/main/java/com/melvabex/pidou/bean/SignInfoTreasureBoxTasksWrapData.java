/*
 * Combines the sign-in and treasure box response with the full task response into one object, so
 * code that needs both can receive them as a single value. Fields are set by the constructor or
 * the setters and returned as stored, with no checks.
 */
package com.melvabex.pidou.bean;

import com.melvabex.pidou.api.response.AllTaskResponse;
import com.melvabex.pidou.api.response.SignTreasureBoxResponse;

public class SignInfoTreasureBoxTasksWrapData {
    private SignTreasureBoxResponse signInfo;
    private AllTaskResponse allTaskResponse;

    public SignInfoTreasureBoxTasksWrapData(SignTreasureBoxResponse signInfo, AllTaskResponse allTaskResponse) {
        this.signInfo = signInfo;
        this.allTaskResponse = allTaskResponse;
    }

    public SignTreasureBoxResponse getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignTreasureBoxResponse signInfo) {
        this.signInfo = signInfo;
    }

    public AllTaskResponse getAllTaskResponse() {
        return allTaskResponse;
    }

    public void setAllTaskResponse(AllTaskResponse allTaskResponse) {
        this.allTaskResponse = allTaskResponse;
    }
}
