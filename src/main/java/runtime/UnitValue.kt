package runtime

/** The single "no result" value the callbacks return. */
enum class UnitValue { INSTANCE }
