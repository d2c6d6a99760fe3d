// Stand-in for Material Components' MaterialResources (not among the served libraries): a colour
// state list from a styled attribute, as a resource if it names one.
package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.appcompat.content.res.AppCompatResources;

public final class MaterialResources {
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        int resourceId = attributes.getResourceId(index, 0);
        if (resourceId != 0) {
            ColorStateList list = AppCompatResources.getColorStateList(context, resourceId);
            if (list != null) return list;
        }
        return attributes.getColorStateList(index);
    }
}
