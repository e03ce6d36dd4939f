package app.newprint

/** The pages NewPrintFragment can print, in the order setFragmentTypes lists them. */
enum class FragmentType { Purchase, Spec, JoinDevice }
