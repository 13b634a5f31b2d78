package com.melvabex.pidou.api.response;

/**
 * Carried by SignInfoTreasureBoxTasksWrapData; nothing reads its members.
 */
public class AllTaskResponse {
}
