/*
 * Carries five public string fields, each with a plain getter and setter that do no checks. Any
 * field may therefore be null, and callers can also write the fields directly. StateAdapter reads
 * the name, thumb and description to build rows and the detail extras.
 */
package com.ralmevia.hdcover.wallpaper.State_List;

/**
 * Plain holder for one state entry. State_List sets name, thumb and description; stateId and
 * status stay null there.
 */
public class StateItem {
    public String stateName;
    public String thumb;
    public String stateId;
    public String description;
    public String status;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
