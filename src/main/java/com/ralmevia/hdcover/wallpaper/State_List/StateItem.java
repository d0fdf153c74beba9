package com.ralmevia.hdcover.wallpaper.State_List;

/**
 * Plain holder for one state entry. State_List sets name, thumb and description; stateId and
 * iconUrl stay null there.
 */
public class StateItem {
    public String stateName;
    public String thumb;
    public String stateId;
    public String description;
    public String iconUrl;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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
