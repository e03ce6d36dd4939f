package app.guidebook

// The guide data classes are written in Java, so Kotlin cannot name copy()'s arguments; the print
// lists copy an item with only its view type changed (withViewType), every other field kept (the copy$default
// masks keep all fields but viewType, bit 4).

fun GuidebookTransmissionData.withViewType(viewType: Int): GuidebookTransmissionData =
    GuidebookTransmissionData.`copy$default`(this, null, null, null, null, viewType, 0, null, null, null, false, 0, 0, 0xFFF and 16.inv(), null)

fun GuidebookBugaServiceData.withViewType(viewType: Int): GuidebookBugaServiceData =
    GuidebookBugaServiceData.`copy$default`(this, null, null, null, null, viewType, 0, null, 0, 0, false, 0, 0, 0xFFF and 16.inv(), null)

fun GuidebookEtcData.withViewType(viewType: Int): GuidebookEtcData =
    GuidebookEtcData.`copy$default`(this, null, null, null, null, viewType, 0, null, null, 0, 0, false, 0, 0, 0x3FFF and 16.inv(), null)
