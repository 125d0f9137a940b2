/*
 * Wraps a single long user serial as a parcelable value. Equality and hashing use only that long,
 * and the CREATOR instance with the id-1 constructor parameter rebuilds what writeToParcel writes
 * as field 1.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@KeepForSdk
@SafeParcelable.Class(creator = "SourceUserContextCreator")
public final class SourceUserContext extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SourceUserContext> CREATOR = new zze();
    @SafeParcelable.Field(getter = "getUserSerial", id = 1)
    private final long zza;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof SourceUserContext)) {
            return false;
        }
        return this.zza == ((SourceUserContext) object).zza;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the upper and lower 32 bits together with XOR, so equal serials
        // always give equal hashes, matching equals.
        return Long.hashCode(this.zza);
    }

    @Override
    public final String toString() {
        long zza = this.zza;
        // 19 is the length of "SourceUserContext(" (18) plus ")" (1); for serial 42 the capacity
        // is 2 + 19 = 21, exactly the length of "SourceUserContext(42)".
        StringBuilder sb = new StringBuilder(String.valueOf(zza).length() + 19);
        sb.append("SourceUserContext(");
        sb.append(zza);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position must be passed to finishObjectHeader, which fills in the
        // object's length once field 1 is written.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, getUserSerial());
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    @SafeParcelable.Constructor
    public SourceUserContext(@SafeParcelable.Param(id = 1) long zza) {
        this.zza = zza;
    }

    @KeepForSdk
    public long getUserSerial() {
        return this.zza;
    }
}
