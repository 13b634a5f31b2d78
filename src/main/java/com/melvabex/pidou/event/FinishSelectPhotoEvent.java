package com.melvabex.pidou.event;

/**
 * Carries no data; receivers react purely to this event type.
 */
public class FinishSelectPhotoEvent {
}
