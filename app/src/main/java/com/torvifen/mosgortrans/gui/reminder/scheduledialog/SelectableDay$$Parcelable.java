/*
 * Wraps a SelectableDay so it can travel in an Android Parcel. Writing puts a marker int first, -1
 * for null and 1 otherwise, then id, label and selected as ints. Reading checks the marker and
 * rebuilds the object field by field in the same order. CREATOR is the entry point Android uses to
 * rebuild wrappers from a parcel.
 */
package com.torvifen.mosgortrans.gui.reminder.scheduledialog;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

@SuppressWarnings("ALL")
public class SelectableDay$$Parcelable implements Parcelable, ParcelWrapper<SelectableDay> {
  private SelectableDay selectableDay$$0;

  public static final Creator$$0 CREATOR = new Creator$$0();

  public SelectableDay$$Parcelable(Parcel parcel$$7) {
    // Any marker other than -1 is taken to be followed by the three fields.
    selectableDay$$0 = parcel$$7.readInt() == -1 ? null : readSelectableDay(parcel$$7);
  }

  public SelectableDay$$Parcelable(SelectableDay selectableDay$$2) {
    selectableDay$$0 = selectableDay$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$8, int flags) {
    if (selectableDay$$0 == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      writeSelectableDay(selectableDay$$0, parcel$$8, flags);
    }
  }

  private SelectableDay readSelectableDay(Parcel parcel$$9) {
    SelectableDay selectableDay$$1 = new SelectableDay();
    selectableDay$$1.id = parcel$$9.readInt();
    selectableDay$$1.label = parcel$$9.readInt();
    // selected is written as 1 or 0, and any value other than 1 reads back as false.
    selectableDay$$1.selected = parcel$$9.readInt() == 1;
    return selectableDay$$1;
  }

  private void writeSelectableDay(SelectableDay selectableDay$$3, Parcel parcel$$11, int flags$$5) {
    // The order must match readSelectableDay exactly, because the parcel carries no field names.
    parcel$$11.writeInt(selectableDay$$3.id);
    parcel$$11.writeInt(selectableDay$$3.label);
    parcel$$11.writeInt(selectableDay$$3.selected ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public SelectableDay getParcel() {
    return selectableDay$$0;
  }

  public static final class Creator$$0 implements Parcelable.Creator<SelectableDay$$Parcelable> {
    @Override
    public SelectableDay$$Parcelable createFromParcel(Parcel parcel$$6) {
      return new SelectableDay$$Parcelable(parcel$$6);
    }

    @Override
    public SelectableDay$$Parcelable[] newArray(int size) {
      return new SelectableDay$$Parcelable[size];
    }
  }
}
