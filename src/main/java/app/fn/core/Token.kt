/*
 * Declares an interface with no members, leaving implementers nothing to define.
 */
package app.fn.core

interface Token
