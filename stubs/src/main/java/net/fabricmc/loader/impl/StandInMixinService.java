// Stand-in for Fabric Loader's Mixin service: classes and their bytes come from the system class loader.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * The Mixin service of the stand-in loader: every class lives on the system class path.
 */
public final class StandInMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static volatile IMixinTransformer transformer;

    /** Returns the transformer Mixin handed over, or null before Mixin has started. */
    public static IMixinTransformer transformer() {
        return transformer;
    }

    /** Returns the service's name. */
    @Override
    public String getName() {
        return "StandIn";
    }

    /** Always usable: this service needs nothing beyond the system class loader. */
    @Override
    public boolean isValid() {
        return true;
    }

    /** Keeps the transformer when Mixin offers its transformer factory. */
    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
        }
        super.offer(internal);
    }

    /** Returns the highest class-file level the mixins may use. */
    @Override
    public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() {
        return MixinEnvironment.CompatibilityLevel.JAVA_22;
    }

    /** Returns this service, which finds classes. */
    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    /** Returns this service, which reads class bytes. */
    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    /** None: the agent's transformer is the only one. */
    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    /** None: class loads are not tracked. */
    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    /** None: no audit trail is kept. */
    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    /** None: no platform agents. */
    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    /** Returns a virtual container for the class path. */
    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    /** Opens a resource of the system class loader, or returns null when there is none. */
    @Override
    public InputStream getResourceAsStream(String name) {
        return ClassLoader.getSystemResourceAsStream(name);
    }

    /** None: the class path is the system class loader's. */
    @Override
    @Deprecated
    public URL[] getClassPath() {
        return new URL[0];
    }

    /** Finds a class through the system class loader. */
    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, ClassLoader.getSystemClassLoader());
    }

    /** Finds a class through the system class loader, initialising it if asked. */
    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }

    /** Finds a class through the system class loader, initialising it if asked. */
    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }

    /** Reads a class's bytes from the system class loader into a tree. */
    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    /** Reads a class's bytes from the system class loader into a tree. */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /** Reads a class's bytes from the system class loader into a tree, with the given reader flags. */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        String resource = name.replace('.', '/') + ".class";
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }
}
