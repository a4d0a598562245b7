/*
 * Declares an empty interface in its own package, requiring nothing from implementers.
 */
package app.fn.stub.seal

interface Seal
