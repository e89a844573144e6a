/*
 * One library entry, sent between screens as a Parcelable under "EXTRA_TRACK". Its fields are
 * strings filled from a database row or built for a folder. writeToParcel and the Parcel
 * constructor must handle the same seven fields in the same order: id, parentId, title,
 * displayName, path, category, type.
 */
package fenbezo.hotpornvideo.hdvideoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of the library: a video (id is its row id, parentId its folder's path, category its
 * folder's name) or a folder (id and parentId are the folder's path).
 */
public class CacheKeyed implements Parcelable {
    private String id;
    private String parentId;
    private String title;
    private String displayName;
    private String path;
    private String category;
    private String type;

    public CacheKeyed() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads would quietly put one
     * field's value into another.
     */
    protected CacheKeyed(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        title = in.readString();
        displayName = in.readString();
        path = in.readString();
        category = in.readString();
        type = in.readString();
    }

    /**
     * Returns the id. For a folder item that is its path, and for a video it is its row id.
     */
    public String getKey() {
        return id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Has a setter but no getter. It is still carried through the parcel.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeString(path);
        dest.writeString(category);
        dest.writeString(type);
    }

    /**
     * Android looks up this static field by name to rebuild the object from a parcel. It must stay
     * public and static.
     */
    public static final Creator<CacheKeyed> CREATOR = new Creator<CacheKeyed>() {
        @Override
        public CacheKeyed createFromParcel(Parcel in) {
            return new CacheKeyed(in);
        }

        @Override
        public CacheKeyed[] newArray(int size) {
            return new CacheKeyed[size];
        }
    };
}
