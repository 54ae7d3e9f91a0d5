/*
 * Holds a mutable label and index, plus a nullable count that starts at zero.
 */
package model

class NamedCounter(label: String,index :Int) {
    var count : Int? = 0
    var label : String = label
    var index : Int = index

}
