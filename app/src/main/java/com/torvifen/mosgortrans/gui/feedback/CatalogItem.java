/*
 * Models one node of a category tree returned by the catalog endpoint in FeedbackAPI. Nodes nest
 * through the children list, and only the transient parent link can be set after deserialization,
 * through setParent.
 */
package com.torvifen.mosgortrans.gui.feedback;

import java.util.List;

public class CatalogItem {

    private Long created;
    private Integer id;
    private Integer categoryId;
    private String name;
    private Integer projectId;
    private Integer priority;
    private Boolean deleted;
    private List<CatalogItem> children;
    /**
     * Ссылка на родительский элемент категории
     */
    private transient CatalogItem parent;

    public Long created() {
        return created;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getPriority() {
        return priority;
    }

    public Boolean isDeleted() {
        return deleted;
    }

    public List<CatalogItem> getChildren() {
        return children;
    }

    /**
     * Gives true when deleted is null or false, so an item without the flag counts as present; the
     * null check runs first, which keeps the unboxing of deleted from throwing.
     */
    public Boolean isMosgortransItem() {
        return deleted == null || !deleted;
    }

    public CatalogItem getParent() {
        return parent;
    }

    public void setParent(CatalogItem parent) {
        this.parent = parent;
    }
}
