package factory;

/** Makes one new instance each time it is asked. */
public interface InstanceFactory {
    Object create();
}
