// Stand-in for the otaliastudios opengl library's GlProgramLocation.Type (imported by the app
// under its binary name GlProgramLocation$Type): whether a location is an attribute or a uniform.
package com.otaliastudios.opengl.program;

public enum GlProgramLocation$Type {
    ATTRIB, UNIFORM
}
