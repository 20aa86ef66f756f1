/*
 * Mutable node in a tree of named ad sections that holds playback settings, stats, events,
 * companions and extras. Children are attached with addChild, which also sets the child's parent
 * link. Numeric settings use -1 and nullable fields use null to mean unset, and merge relies on
 * that to let another section override only what it has set while appending its lists. Stats are
 * kept in two optional lists that grow by appending, while events live in one list that is
 * filtered by type on request.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public class AdSection {
    @NonNull
    private final ArrayList<AdSection> children = new ArrayList<>();
    private boolean active;
    @Nullable
    private Boolean autoPlay;
    @Nullable
    private Boolean clickable;
    @Nullable
    private ArrayList<Companion> companions;
    @NonNull
    private final ArrayList<Stat> events = new ArrayList<>();
    @Nullable
    private ArrayList<Extra> extras;
    @Nullable
    private Boolean fullscreen;
    @NonNull
    private final String name;
    @Nullable
    private AdSection parent;
    /**
     * -1 means unset, and merge keeps this section's value when the other's is -1; rank, duration,
     * speed, volume and opacity follow the same rule.
     */
    private int position = -1;
    private int priority;
    @Nullable
    private Boolean replayable;
    @Nullable
    private ArrayList<Stat> secondaryStats;
    @Nullable
    private Boolean skippable;
    /**
     * null means unset here and for the Boolean flags, so merge takes the other section's value
     * only when it is non-null.
     */
    @Nullable
    private String title;
    @Nullable
    private ArrayList<Stat> primaryStats;
    private int rank = -1;
    private int duration = -1;
    private float speed = -1.0f;
    private float volume = -1.0f;
    private boolean enabled;
    private float opacity = -1;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static AdSection create(@NonNull String adSectionName) {
        return new AdSection(adSectionName);
    }

    private AdSection(@NonNull String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Nullable
    public AdSection getParent() {
        return parent;
    }

    @NonNull
    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, not a copy; adding through it skips the parent link that
     * addChild sets.
     */
    @NonNull
    public ArrayList<AdSection> getChildren() {
        return children;
    }

    public void addEvent(Stat stat) {
        events.add(stat);
    }

    /**
     * Scans all events in insertion order and returns a new list of those whose type equals the
     * given one. The result is empty when none match, and the stored events are not changed.
     */
    @NonNull
    public ArrayList<Stat> getEventsByType(@NonNull String type) {
        ArrayList<Stat> result = new ArrayList<>();
        Iterator<Stat> it = events.iterator();
        while (it.hasNext()) {
            Stat stat = it.next();
            if (type.equals(stat.getType())) {
                result.add(stat);
            }
        }
        return result;
    }

    // Returns a copy, so callers cannot modify the stored list
    @Nullable
    public ArrayList<Stat> getPrimaryStats() {
        return this.primaryStats != null ? new ArrayList<>(this.primaryStats) : null;
    }

    // Returns a copy, so callers cannot modify the stored list
    @Nullable
    public ArrayList<Stat> getSecondaryStats() {
        return this.secondaryStats != null ? new ArrayList<>(this.secondaryStats) : null;
    }

    /**
     * Returns the stored list itself, unlike the stat getters.
     */
    @Nullable
    public ArrayList<Companion> getCompanions() {
        return companions;
    }

    public void setCompanions(@Nullable ArrayList<Companion> companions) {
        this.companions = companions;
    }

    public void setPrimaryStats(@Nullable ArrayList<Stat> primaryStats) {
        this.primaryStats = primaryStats;
    }

    public void setSecondaryStats(@Nullable ArrayList<Stat> secondaryStats) {
        this.secondaryStats = secondaryStats;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The child is appended and its parent replaced; it is not removed from an earlier parent's
     * children list.
     */
    public void addChild(@NonNull AdSection adSection) {
        children.add(adSection);
        adSection.parent = this;
    }

    /**
     * When no list is stored yet, the given list itself becomes the stored one, so later additions
     * also appear in the caller's list. Otherwise its items are appended, and null adds nothing.
     */
    public void addSecondaryStats(@Nullable ArrayList<Stat> secondaryStats) {
        if (this.secondaryStats == null) {
            this.secondaryStats = secondaryStats;
        } else if (secondaryStats != null) {
            this.secondaryStats.addAll(secondaryStats);
        }
    }

    /**
     * Same rule as addSecondaryStats, applied to the primary list.
     */
    public void addPrimaryStats(@Nullable ArrayList<Stat> primaryStats) {
        if (this.primaryStats == null) {
            this.primaryStats = primaryStats;
        } else if (primaryStats != null) {
            this.primaryStats.addAll(primaryStats);
        }
    }

    /**
     * Takes over what the other section has set (see the field comments), and appends its children,
     * events and stats.
     */
    public void merge(@NonNull AdSection other) {
        // Children, events and stats are appended after this section's own, keeping their order;
        // the appended children's parent links are left unchanged.
        children.addAll(other.children);
        events.addAll(other.events);
        addPrimaryStats(other.primaryStats);
        addSecondaryStats(other.secondaryStats);
        // Example: with this speed 1.5 and the other's speed -1, speed stays 1.5; with the other's
        // speed 2.0, it becomes 2.0. Name, priority, active, enabled, companions and extras are
        // not merged.
        title = other.title != null ? other.title : title;
        position = other.position != -1 ? other.position : position;
        rank = other.rank != -1 ? other.rank : rank;
        duration = other.duration != -1 ? other.duration : duration;
        speed = other.speed != -1 ? other.speed : speed;
        volume = other.volume != -1 ? other.volume : volume;
        opacity = other.opacity != -1 ? other.opacity : opacity;
        autoPlay = other.autoPlay != null ? other.autoPlay : autoPlay;
        clickable = other.clickable != null ? other.clickable : clickable;
        fullscreen = other.fullscreen != null ? other.fullscreen : fullscreen;
        replayable = other.replayable != null ? other.replayable : replayable;
        skippable = other.skippable != null ? other.skippable : skippable;
    }

    public void setExtras(@Nullable ArrayList<Extra> extras) {
        this.extras = extras;
    }

    @Nullable
    public ArrayList<Extra> getExtras() {
        return extras;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    @Nullable
    public Boolean getSkippable() {
        return skippable;
    }

    public void setSkippable(@Nullable Boolean skippable) {
        this.skippable = skippable;
    }

    @Nullable
    public Boolean getClickable() {
        return clickable;
    }

    public void setClickable(@Nullable Boolean clickable) {
        this.clickable = clickable;
    }

    public void setAutoPlay(@Nullable Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setFullscreen(@Nullable Boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setReplayable(@Nullable Boolean replayable) {
        this.replayable = replayable;
    }
}
