/*
 * Holds seven string constants whose values are stored in encoded form. Nothing in this object
 * decodes them, so any caller must decode a value before using it.
 */
package cn.talrolor.city

/**
 * Because the object is internal and its members are const vals, each value is a compile-time
 * constant visible only inside this module.
 */
internal object EncodedConstants {
    const val first = "aHR0cHM6Ly96dXVsLmd4cmIuY29tLmNuLw=="
    const val second = "YXBpLW9wZXJhdGUvdGhpcmRMZXZlbFBlbmV0cmF0aW9uL1N4angvaW5kZXg="
    const val third = "YXBpLW9wZXJhdGUvemhpamlhbmd4L3poaWppYW4vaW5kZXg="
    const val fourth = "YXBpLXRjbXMvam9pbnQtc3ViamVjdC9nZXRTdWJqZWN0RGV0YWls"
    const val fifth = "YXBpLXRjbXMvam9pbnQtc3ViamVjdC9nZXRNYW5zY3JpcHRMaXN0"
    const val sixth = "aHR0cHM6Ly9ib29raW5nbWFzdGVyLmd4cmIuY29tLmNuL2Zyb250L2N0c2RldGFpbDIwMjRoNS8jL2RldGFpbD9vcmlnaW5hbElkPSVzJnN1YmplY3RJZD0lcyZjdExpc3RUeXBlPSVz"
    const val seventh = "aHR0cHM6Ly9ib29raW5nbWFzdGVyLmd4cmIuY29tLmNuL2Zyb250L2N0c2RldGFpbDIwMjRoNVRlc3QvIy9kZXRhaWw/b3JpZ2luYWxJZD0lcyZzdWJqZWN0SWQ9JXMmY3RMaXN0VHlwZT0lcw=="
}
