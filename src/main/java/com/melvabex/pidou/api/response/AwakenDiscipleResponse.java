/*
 * Gson fills the list from the answer. An answer without it leaves getList() null, not empty.
 */
package com.melvabex.pidou.api.response;

import java.util.List;

/**
 * The disciples the user can wake up.
 */
public class AwakenDiscipleResponse {
    /**
     * Null when the answer has no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One disciple.
     */
    public static class ListBean {
        private String nickName;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
