package com.sina.wbsupergroup.sdk.biz;

/**
 * Picking a super topic: the event on the bus that names the topic picked (its container id and
 * object id), on which an open topic page reloads itself with that topic.
 */
public class TopicPicker {
    public static class TopicPickEvent {
        public String containerId;
        public String objId;
    }
}
