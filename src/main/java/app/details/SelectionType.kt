/*
 * Lists the three kinds of selection control: checkbox, tri-state checkbox and radio button.
 */
package app.details

enum class SelectionType {
    Checkbox,
    TriStateCheckbox,
    RadioBtn
}
