/*
 * Declares a generic class with type parameter T and no members.
 */
package types

class GenericHolder<T>
