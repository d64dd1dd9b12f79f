/*
 * An empty marker interface, restricted to use inside its own library.
 */
package cn.talrolor.city;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
interface LibraryMarker {
}
