package reflection;

/** Something that declares members: a class or a file's top level. */
public interface DeclarationContainer {
}
