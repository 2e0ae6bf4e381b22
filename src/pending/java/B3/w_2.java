/*
 * Rebuilds a v_2 from a Parcel. It reads tagged entries until the data position reaches the end
 * value obtained at the start, and stores each recognised field id (1 and 5 to 14) in a local. It
 * then passes all the locals to the v_2 constructor.
 */
package B3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

/** Creator for {@link v_2}. */
public final class w_2 implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = n3.b_2.A(parcel);
    // Ids missing from the parcel keep these starting values: clients falls back to v_2.z,
    // bypassLifetimeMs to Long.MAX_VALUE, and the rest to false or null.
    List clients = v_2.z;
    boolean hideFromAppOps = false;
    LocationRequest request = null;
    String tag = null;
    boolean forceCoarseLocation = false;
    boolean forceLocation = false;
    boolean lowPower = false;
    String attributionId = null;
    boolean isPublic = false;
    String moduleId = null;
    long bypassLifetimeMs = Long.MAX_VALUE;

    while (parcel.dataPosition() < validateObjectHeader) {
      int header = n3.b_2.s(parcel);
      // Entry ids outside the listed cases fall to the default branch.
      switch (n3.b_2.k(header)) {
        case 1:
          request = n3.b_2.d(parcel, header, LocationRequest.CREATOR);
          break;
        case 5:
          clients = n3.b_2.i(parcel, header, m3.d_2.CREATOR);
          break;
        case 6:
          tag = n3.b_2.e(parcel, header);
          break;
        case 7:
          forceCoarseLocation = n3.b_2.l(parcel, header);
          break;
        case 8:
          forceLocation = n3.b_2.l(parcel, header);
          break;
        case 9:
          hideFromAppOps = n3.b_2.l(parcel, header);
          break;
        case 10:
          attributionId = n3.b_2.e(parcel, header);
          break;
        case 11:
          lowPower = n3.b_2.l(parcel, header);
          break;
        case 12:
          isPublic = n3.b_2.l(parcel, header);
          break;
        case 13:
          moduleId = n3.b_2.e(parcel, header);
          break;
        case 14:
          bypassLifetimeMs = n3.b_2.w(parcel, header);
          break;
        default:
          n3.b_2.z(parcel, header);
          break;
      }
    }

    n3.b_2.j(parcel, validateObjectHeader);
    // The argument order differs from the id order. For example, hideFromAppOps (id 9) comes
    // sixth, after forceLocation (id 8), and lowPower (id 11) follows attributionId (id 10).
    return new v_2(
        request,
        clients,
        tag,
        forceCoarseLocation,
        forceLocation,
        hideFromAppOps,
        attributionId,
        lowPower,
        isPublic,
        moduleId,
        bypassLifetimeMs);
  }

  @Override
  public final Object[] newArray(int size) {
    return new v_2[size];
  }
}
