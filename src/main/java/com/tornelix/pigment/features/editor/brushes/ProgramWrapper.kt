/*
 * Defers creating a GL program until it is first needed, then caches it together with uniform
 * locations looked up for the given names. destroy releases it, and the next access calls the
 * factory again. The bind helpers use a cached location when there is one and otherwise query the
 * program. They skip binding when the location is -1, which GL returns for an absent or unused
 * uniform, so one helper serves several shader variants.
 */
package com.tornelix.pigment.features.editor.brushes

import com.ryanharter.android.gl.Program

class ProgramWrapper(
    private val uniformNames: List<String> = listOf(),
    private val programFactory: () -> Program
) {

    private var _program: Program? = null
    val uniformLocations: MutableMap<String, Int> = mutableMapOf()

    fun use() = program.use()

    val program: Program
        get() {
            var value = _program
            return if (value == null) {
                value = programFactory()
                // Only names given up front are looked up here; any other name is queried on every
                // bind.
                uniformLocations.putAll(uniformNames.map { it to value.uniformLocation(it) })
                value
            } else {
                value
            }.also { _program = it }
        }

    fun destroy() {
        _program?.destroy()
        _program = null
    }

    fun bindFloat(name: String, value: Float) {
        val location = uniformLocations[name] ?: program.uniformLocation(name)
        if (location > -1) program.bindFloat(location, value)
    }

    fun bindFloat2(name: String, x: Float, y: Float) {
        val location = uniformLocations[name] ?: program.uniformLocation(name)
        if (location > -1) program.bindFloat2(location, x, y)
    }

    fun bindFloat4(name: String, x: Float, y: Float, z: Float, w: Float) {
        val location = uniformLocations[name] ?: program.uniformLocation(name)
        if (location > -1) program.bindFloat4(location, x, y, z, w)
    }

    fun bindInt(name: String, value: Int) {
        val location = uniformLocations[name] ?: program.uniformLocation(name)
        if (location > -1) program.bindInt(location, value)
    }

}
