/*
 * Holds one list entry's name, description, icon URL and position as plain fields with matching
 * getters and setters.
 */
package com.melvabex.pidou.module.adapter;

/**
 * Package-private, so only classes in this package, such as ItemAdapter, can use it; the fields
 * are public, so the accessors are not the only way in.
 */
class ItemData {

    public String name;
    public String description;
    public String iconUrl;
    public int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
