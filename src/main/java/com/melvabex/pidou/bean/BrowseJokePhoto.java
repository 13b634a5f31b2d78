/*
 * Carries one joke's id and its media list as a single Serializable value; the id has a setter
 * only, and the list is read back through getMediaDTOList.
 */
package com.melvabex.pidou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The media of one joke handed to the photo browser.
 */
public class BrowseJokePhoto implements Serializable {
    /**
     * A fixed serial version id; if it changes, objects written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String jokeId;
    private List<MediaDTO> mediaDTOList;

    public void setJokeId(String jokeId) {
        this.jokeId = jokeId;
    }

    public List<MediaDTO> getMediaDTOList() {
        return mediaDTOList;
    }

    public void setMediaDTOList(List<MediaDTO> mediaDTOList) {
        this.mediaDTOList = mediaDTOList;
    }
}
