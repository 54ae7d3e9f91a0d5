/*
 * Holds a three-level message model in memory. A Tile carries a list of Layer messages. Each Layer
 * carries a version, a name, an extent, a Feature list, string keys and a Value list. Each Feature
 * holds an id, integer tags, a GeomType number and integer geometry. Each type is read from a
 * stream by its own constructor behind a static PARSER, and assembled or changed through its
 * Builder, whose M() makes the message and whose b() also rejects a message that fails a().
 * Presence of scalars lives in bitField0_ masks, and lists pass between builders and messages by
 * shared reference, copied before any write.
 */
package vectortile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import za.b0_2;
import za.d0_2;
import za.e0_2;
import za.l_2;
import za.n0_2;
import za.n_2;
import za.q_2;
import za.r_2;
import za.s_2;
import za.v_2;
import za.y_2;
import za.z_2;

public final class VectorTile {
    /**
     * Descriptor of the top-level Tile message, taken as entry 0 of fileDescriptor.n().
     * Tile.hashCode mixes in its hash, and Tile.Builder.j() returns it.
     */
    public static final za.j_2.b_2 tileDescriptor;

    /**
     * Shared accessor table for Tile. Tile.v() and Tile.Builder.z() both call c(Tile.class,
     * Builder.class) on it before returning it, on every call.
     */
    public static final q_2.e_2 tileFieldAccessors;

    /**
     * Descriptor for Tile.Value, fetched as nested entry 0 of tileDescriptor. The static block
     * pairs nested indexes 0, 1 and 2 with Value, Feature and Layer, so these three descriptors
     * follow that order.
     */
    public static final za.j_2.b_2 valueDescriptor;

    /**
     * Accessor table for Value, built from valueDescriptor and seven names. The names appear in
     * the same order as Value's presence bits, from 1 up to 64.
     */
    public static final q_2.e_2 valueFieldAccessors;

    /**
     * Descriptor for Tile.Feature (nested entry 1). Feature.hashCode and Feature.Builder.j() read
     * it.
     */
    public static final za.j_2.b_2 featureDescriptor;

    /**
     * Accessor table that Feature.Builder uses directly to set fields by descriptor, through
     * q_2.e_2.b(z(), field).
     */
    public static final q_2.e_2 featureFieldAccessors;

    /**
     * Descriptor for Tile.Layer (nested entry 2). Layer.hashCode and Layer.Builder.j() read it.
     */
    public static final za.j_2.b_2 layerDescriptor;

    /**
     * Accessor table for Layer, built from six names. Layer.v() and Layer.Builder.z() return it
     * after calling c on it.
     */
    public static final q_2.e_2 layerFieldAccessors;

    /**
     * Not final because it is assigned inside the anonymous assigner's method, which the language
     * does not allow for a static final field. It holds null until that callback runs.
     */
    public static za.j_2.h_2 fileDescriptor;

    static {
        // The file descriptor has to be built before the message descriptors are read from it.
        String[] descriptorData = { "" };
        // The callback stores the root it receives into fileDescriptor and returns null.
        // Everything after the r(...) call reads fileDescriptor.
        za.j_2.h_2.a_2 assigner = new za.j_2.h_2.a_2() {
            @Override
            public l_2 a(za.j_2.h_2 root) {
                fileDescriptor = root;
                return null;
            }
        };
        // Receives the data array, an empty array of dependencies and the assigner. If the
        // assigner has not run by the time this call returns, fileDescriptor is still null and the
        // next line throws NullPointerException.
        za.j_2.h_2.r(descriptorData, new za.j_2.h_2[] {
        }, assigner);
        // The Tile descriptor is looked up by position, so its index must match the order of
        // messages that n() returns.
        tileDescriptor = (za.j_2.b_2) fileDescriptor.n().get(0);
        tileFieldAccessors = new q_2.e_2(tileDescriptor,
                new String[] { "Layers", });
        // Nested types are fetched by position from tileDescriptor.r(). Each name array is paired
        // with the descriptor fetched just before it.
        valueDescriptor = (za.j_2.b_2) tileDescriptor.r().get(0);
        valueFieldAccessors = new q_2.e_2(valueDescriptor,
                new String[] { "StringValue", "FloatValue", "DoubleValue", "IntValue", "UintValue", "SintValue", "BoolValue", });
        featureDescriptor = (za.j_2.b_2) tileDescriptor.r().get(1);
        featureFieldAccessors = new q_2.e_2(featureDescriptor,
                new String[] { "", "Tags", "Type", "Geometry", });
        layerDescriptor = (za.j_2.b_2) tileDescriptor.r().get(2);
        layerFieldAccessors = new q_2.e_2(layerDescriptor,
                new String[] { "Version", "Name", "Features", "Keys", "Values", "Extent", });
    }

    /**
     * Top-level message holding only layers_, the data kept in b and what y() returns. It can be
     * made in three ways: empty by the no-argument constructor, from a stream by the public
     * three-argument constructor behind PARSER, or from a Builder through M(). equals and hashCode
     * both cover layers_, b and y().
     */
    public static final class Tile extends
            q_2.d_2<Tile> {

        /**
         * Geometry kind of a Feature. Each constant carries the number that Feature stores in
         * type_. Only 0 to 3 have constants.
         */
        public enum GeomType
                implements r_2.a_2 {
            UNKNOWN(0),
            POINT(1),
            LINESTRING(2),
            POLYGON(3),
            ;

            static {
                values();
            }

            /**
             * Maps a stored number back to a constant. For example, 2 gives LINESTRING and 7 gives
             * null. Feature parsing stores a null result away from type_, and
             * Feature.Builder.mergeFrom turns a null result into UNKNOWN.
             */
            @Deprecated
            public static GeomType forNumber(int value) {
                switch (value) {
                    case 0: return UNKNOWN;
                    case 1: return POINT;
                    case 2: return LINESTRING;
                    case 3: return POLYGON;
                    default: return null;
                }
            }

            /**
             * Returns the number fixed by the constructor, the same value that
             * Feature.Builder.mergeFrom writes into type_.
             */
            @Override
            public final int d() {
                return value;
            }

            public final int value;

            private GeomType(int value) {
                this.value = value;
            }

        }

        /**
         * A named layer of features. version_, name_ and extent_ are scalars whose presence sits
         * in bitField0_ at bits 1, 2 and 4. features_, keys_ and values_ are lists that count as
         * set when they are non-empty. Defaults are held without their presence bits, so a default
         * Layer fails a() until version and name are marked present.
         */
        public static final class Layer extends
                q_2.d_2<Layer> {

            /**
             * Used by Builder.M(), which then writes every field and bitField0_ of the new Layer
             * directly. The validity cache starts at -1, meaning not computed yet.
             */
            public Layer(q_2.c_2 builder) {
                super(builder);
                this.memoizedIsInitialized = -1;
            }

            /**
             * Defaults for DEFAULT_INSTANCE and the starting state of the stream constructor:
             * shared empty lists, an empty name, version 1 and extent 4096, all with presence bits
             * clear. Because no bit is set, version 1 here is not "present".
             */
            public Layer() {
                this.memoizedIsInitialized = -1;
                version_ = 1;
                name_ = "";
                features_ = Collections.emptyList();
                keys_ = v_2.c;
                values_ = Collections.emptyList();
                extent_ = 4096;
            }

            /**
             * Returns b, which the stream constructor sets from its unknownFields collector and
             * which equals and hashCode also compare.
             */
            @Override
            public final n0_2
                    g() {
                return this.b;
            }

            /**
             * Calls c(Layer.class, Builder.class) on the shared table each time before returning
             * it. Builder.z() returns the same table after the same call.
             */
            @Override
            public q_2.e_2
                    v() {
                layerFieldAccessors
                        .c(Layer.class, Builder.class);
                return layerFieldAccessors;
            }

            /**
             * Reads a Layer by looping over tags until a zero tag, or until w(...) returns false
             * for a tag that no case handles. Repeated scalars overwrite, so the last version,
             * name or extent read wins, while list entries append in stream order. A null
             * extensionRegistry throws NullPointerException before anything is read.
             */
            private Layer(
                    za.h_2 input,
                    n_2 extensionRegistry) throws s_2 {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                // Local flags for lists created during this parse: 4 for features, 8 for keys, 16
                // for values. They are separate from bitField0_, where bit 4 means extent is
                // present, so the two masks must not be mixed.
                int mutable_bitField0_ = 0;
                n0_2.b_2 unknownFields =
                        n0_2.i();
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag of zero ends the loop; every other value is matched against the
                        // cases below.
                        int tag = input.z();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tags without a case go to w together with the collector. True keeps
                            // the loop reading; false stops it, so the rest of the input is left
                            // unread by this constructor.
                            default: 
                                if (w( input, unknownFields,
                                        extensionRegistry, tag)) {
                                    continue;
                                }
                                done = true;
                                break;
                            // The name keeps the object returned by input.h(). getName() converts
                            // it to a String only when first asked.
                            case 10: {
                                za.g_2 bs = input.h();
                                bitField0_ |= 0x00000002;
                                name_ = bs;
                                break;
                            }
                            // The first features entry replaces the shared empty list with a new
                            // ArrayList. The local flag then keeps later entries appending to that
                            // same list instead of replacing it.
                            case 18: {
                                if ((mutable_bitField0_ & 0x00000004) != 4) {
                                    features_ = new ArrayList<Feature>();
                                    mutable_bitField0_ |= 0x00000004;
                                }
                                features_.add(
                                        input.q(Feature.PARSER, extensionRegistry));
                                break;
                            }
                            // The first key replaces the shared start value v_2.c with a new v_2,
                            // so the shared value is never added to. The finally block later swaps
                            // in keys_.c().
                            case 26: {
                                za.g_2 bs = input.h();
                                if ((mutable_bitField0_ & 0x00000008) != 8) {
                                    keys_ = new v_2();
                                    mutable_bitField0_ |= 0x00000008;
                                }
                                keys_.C(bs);
                                break;
                            }
                            // Values follow the same create-on-first-entry rule as features, using
                            // local flag 16. Each entry is parsed by Value's own stream
                            // constructor through Value.PARSER.
                            case 34: {
                                if ((mutable_bitField0_ & 0x00000010) != 16) {
                                    values_ = new ArrayList<Value>();
                                    mutable_bitField0_ |= 0x00000010;
                                }
                                values_.add(
                                        input.q(Value.PARSER, extensionRegistry));
                                break;
                            }
                            // Reading the field sets its presence bit even when the number equals
                            // the default. So an explicit 4096 counts as present, while the
                            // constructor default does not.
                            case 40: {
                                bitField0_ |= 0x00000004;
                                extent_ = input.A( );
                                break;
                            }
                            // Version works the same way: any version tag, including one holding
                            // 1, marks it present and satisfies that part of a().
                            case 120: {
                                bitField0_ |= 0x00000001;
                                version_ = input.A( );
                                break;
                            }
                        }
                    }
                } catch (s_2 e) {
                    e.a = this;
                    throw e;
                } catch (IOException e) {
                    s_2 wrapped = new s_2(e);
                    wrapped.a = this;
                    throw wrapped;
                } finally {
                    if ((mutable_bitField0_ & 0x00000004) == 4) {
                        features_ = Collections.unmodifiableList(features_);
                    }
                    if ((mutable_bitField0_ & 0x00000008) == 8) {
                        keys_ = keys_.c();
                    }
                    if ((mutable_bitField0_ & 0x00000010) == 16) {
                        values_ = Collections.unmodifiableList(values_);
                    }
                    this.b = unknownFields.b();
                    this.c.k();
                }
            }

            /**
             * Presence of scalars: 1 for version, 2 for name, 4 for extent. Parsing sets these
             * bits directly. Builder.M() sets them by translating the builder's own layout, in
             * which extent is 32.
             */
            public int bitField0_;

            public int version_ = 1;

            public boolean hasVersion() {
                return ((bitField0_ & 0x00000001) == 1);
            }

            /**
             * Holds either the object read from the stream (a za.g_2) or a String. volatile makes
             * a String stored by getName() on one thread visible to readers on other threads.
             */
            public volatile Object name_ = "";

            public boolean hasName() {
                return ((bitField0_ & 0x00000002) == 2);
            }

            /**
             * Returns name_ directly if it is already a String. Otherwise it converts with z() and
             * writes the String back only when r() on the stored object returns true; when r() is
             * false, the conversion repeats on every call.
             */
            public String getName() {
                Object ref = name_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    za.g_2 bs = (za.g_2) ref;
                    String s = bs.z();
                    if (bs.r()) {
                        name_ = s;
                    }
                    return s;
                }
            }

            /**
             * After construction this list is empty or read-only. Builder.M() may hand over the
             * builder's own list, but it wraps that list read-only first.
             */
            public List<Feature> features_;

            /**
             * Starts as v_2.c and, after parsing or M(), holds the result of c() on the list that
             * was built. equals and hashCode rely on its own equals, hashCode and size.
             */
            public za.w_2 keys_;

            public List<Value> values_;

            /**
             * Default 4096 applies whether or not bit 4 is set. hasExtent() tells an explicit
             * value apart from the default.
             */
            public int extent_ = 4096;

            public boolean hasExtent() {
                return ((bitField0_ & 0x00000004) == 4);
            }

            /**
             * -1 means not computed, 0 means cached invalid, 1 means cached valid. a() fills it on
             * the first call and never recomputes it afterwards.
             */
            public byte memoizedIsInitialized = -1;

            /**
             * Valid only when the version and name bits are set, every entry of values_ passes its
             * own a(), and x() passes. Features are not inspected. Example: a Layer parsed without
             * a version tag has bit 1 clear, so this returns false and caches 0 for every later
             * call.
             */
            @Override
            public final boolean a() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                if (!hasVersion()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasName()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                for (int i = 0; i < values_.size(); i++) {
                    if (!values_.get(i).a()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                }
                if (!x()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Compares presence before values. So a Layer with its version bit clear and one with
             * version explicitly 1 are unequal, although both store 1. Lists are compared element
             * by element in order, and an object that is not a Layer falls back to super.equals.
             */
            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof Layer)) {
                    return super.equals(obj);
                }
                Layer other = (Layer) obj;

                boolean result = hasVersion() == other.hasVersion();
                if (hasVersion()) {
                    result = result && (version_ == other.version_);
                }
                result = result && (hasName() == other.hasName());
                if (hasName()) {
                    result = result && getName().equals(other.getName());
                }
                result = result && features_.equals(other.features_);
                result = result && keys_.equals(other.keys_);
                result = result && values_.equals(other.values_);
                result = result && (hasExtent() == other.hasExtent());
                if (hasExtent()) {
                    result = result && (extent_ == other.extent_);
                }
                result = result && b.equals(other.b);
                result = result && y().equals(other.y());
                return result;
            }

            /**
             * Caches the result in a and returns it while it is nonzero; if a computed value
             * happens to be 0, it is worked out again on each call. Each present field mixes in as
             * (37 * hash + k) * 53 + value, with its own k. For example, from hash h, a present
             * extent of 4096 gives (37h + 5) * 53 + 4096. Absent scalars and empty lists are
             * skipped, which keeps this in line with equals.
             */
            @Override
            public int hashCode() {
                if (a != 0) {
                    return a;
                }
                int hash = 779 + layerDescriptor.hashCode();
                if (hasVersion()) {
                    hash = (37 * hash + 15) * 53 + version_;
                }
                if (hasName()) {
                    hash = (37 * hash + 1) * 53 + getName().hashCode();
                }
                if (features_.size() > 0) {
                    hash = (37 * hash + 2) * 53 + features_.hashCode();
                }
                if (keys_.size() > 0) {
                    hash = (37 * hash + 3) * 53 + keys_.hashCode();
                }
                if (values_.size() > 0) {
                    hash = (37 * hash + 4) * 53 + values_.hashCode();
                }
                if (hasExtent()) {
                    hash = (37 * hash + 5) * 53 + extent_;
                }
                hash = za.a_2.q(hash, y());
                hash = 29 * hash + b.hashCode();
                a = hash;
                return hash;
            }

            /**
             * DEFAULT_INSTANCE yields a fresh empty Builder. Any other Layer yields a builder
             * pre-filled by mergeFrom(this), which shares this Layer's lists until the builder
             * writes to one of them.
             */
            @Override
            public Builder d() {
                return this == DEFAULT_INSTANCE
                        ? new Builder() : new Builder().mergeFrom(this);
            }

            /**
             * Returns a new empty Builder on each call, by going through DEFAULT_INSTANCE.d().
             */
            @Override
            public y_2.a_2 e() {
                return DEFAULT_INSTANCE.d();
            }

            /**
             * Mutable counterpart of Layer. Its bitField0_ uses 1 for version, 2 for name and 32
             * for extent presence. Bits 4, 8 and 16 mark features_, keys_ and values_ as private
             * copies that may be written in place. M() translates this layout into Layer's.
             */
            public static final class Builder extends
                    q_2.c_2 {

                /**
                 * Bits 4, 8 and 16 here are ownership marks, not presence; a list counts as set by
                 * being non-empty.
                 */
                public int bitField0_;

                /**
                 * While null, features live in features_. When it is set, M() takes the list from
                 * its d() and mergeFrom passes new entries to its b().
                 */
                private e0_2<
                        Feature, Feature.Builder, Object> featuresBuilder_;

                /**
                 * Same role as featuresBuilder_, but for values_ and bit 16.
                 */
                private e0_2<
                        Value, Value.Builder, Object> valuesBuilder_;

                public int version_ = 1;

                /**
                 * Holds whatever mergeFrom copied from another Layer (a String or the stream
                 * object) or the empty default. M() passes it on unchanged.
                 */
                public Object name_ = "";

                public List<Feature> features_ =
                        Collections.emptyList();

                /**
                 * Starts as the shared v_2.c. ensureKeysIsMutable copies it into a new v_2 before
                 * any change, so the shared value is never added to.
                 */
                public za.w_2 keys_ = v_2.c;

                public List<Value> values_ =
                        Collections.emptyList();

                /**
                 * Like version_, this default reaches the built Layer without a presence bit
                 * unless bit 32 is set.
                 */
                public int extent_ = 4096;

                public Builder() {
                    // Reading the default instance makes sure the message class is initialized.
                    Layer defaultInstance = Layer.DEFAULT_INSTANCE;
                }

                /**
                 * Forwards to super.A_2, the same call that mergeUnknownFields and u make. It
                 * merges the given data instead of replacing it.
                 */
                @Override
                public q_2.a_2 A_2(n0_2 unknownFields) {
                    return (Builder) super.A_2(unknownFields);
                }

                /**
                 * Stream entry point shared with p_3. Both forward to mergeFrom(input, registry)
                 * and return this builder.
                 */
                @Override
                public z_2.a_2 A0(za.h_2 input, n_2 extensionRegistry) throws IOException {
                    mergeFrom(input, extensionRegistry);
                    return this;
                }

                /**
                 * Forwards to super.K, the same call that o makes, and casts the result back.
                 */
                @Override
                public q_2.a_2 E_2(za.j_2.g_2 field, Object value) {
                    return (Builder) super.K(field, value);
                }

                /**
                 * Assigns c outright, replacing what was there, then calls D(). y0 does the same,
                 * whereas A_2 and u merge through super.A_2.
                 */
                @Override
                public q_2.a_2 F_2(n0_2 unknownFields) {
                    c = unknownFields;
                    D();
                    return this;
                }

                /**
                 * Builds without a validity check; b() adds that check. Scalars and their bits are
                 * copied, extent's builder bit 32 maps to message bit 4, and lists are handed over
                 * by reference after any privately owned one is wrapped read-only. Example: a
                 * builder with bits 1 | 2 | 32 | 4 yields a Layer with bits 1 | 2 | 4 and a
                 * read-only features list.
                 */
                @Override
                public Layer M() {
                    Layer result = new Layer(this);
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 1)) {
                        to_bitField0_ |= 0x00000001;
                    }
                    result.version_ = version_;
                    if (((from_bitField0_ & 0x00000002) == 2)) {
                        to_bitField0_ |= 0x00000002;
                    }
                    result.name_ = name_;
                    // Clearing bit 4 after wrapping tells the builder the list is now shared with
                    // the built Layer. Any later change then copies the list first instead of
                    // altering that Layer.
                    if (featuresBuilder_ == null) {
                        if ((bitField0_ & 0x00000004) == 4) {
                            features_ = Collections.unmodifiableList(features_);
                            bitField0_ = (bitField0_ & ~0x00000004);
                        }
                        result.features_ = features_;
                    } else {
                        result.features_ = featuresBuilder_.d();
                    }
                    // keys_.c() is stored back into both the builder and the result. Clearing bit
                    // 8 makes ensureKeysIsMutable copy before any later change.
                    if ((bitField0_ & 0x00000008) == 8) {
                        keys_ = keys_.c();
                        bitField0_ = (bitField0_ & ~0x00000008);
                    }
                    result.keys_ = keys_;
                    if (valuesBuilder_ == null) {
                        if ((bitField0_ & 0x00000010) == 16) {
                            values_ = Collections.unmodifiableList(values_);
                            bitField0_ = (bitField0_ & ~0x00000010);
                        }
                        result.values_ = values_;
                    } else {
                        result.values_ = valuesBuilder_.d();
                    }
                    // Extent is the only field whose bit moves: builder bits 4 to 16 are taken by
                    // list ownership, which the message does not track.
                    if (((from_bitField0_ & 0x00000020) == 32)) {
                        to_bitField0_ |= 0x00000004;
                    }
                    result.extent_ = extent_;
                    result.bitField0_ = to_bitField0_;
                    C();
                    return result;
                }

                @Override
                public Builder clone() {
                    return (Builder) super.clone();
                }

                /**
                 * Merges other into this builder. Present scalars overwrite, lists append, and an
                 * empty own list simply adopts other's list by reference. Example: merging layer A
                 * and then layer B, both with features, first leaves features_ as A's list; then
                 * ensureFeaturesIsMutable copies it into a new ArrayList before B's features are
                 * appended. DEFAULT_INSTANCE returns at once with no change.
                 */
                public Builder mergeFrom(Layer other) {
                    if (other == Layer.DEFAULT_INSTANCE) return this;
                    // Only fields that other marks present are taken, so an absent version in
                    // other never resets this builder's version.
                    if (other.hasVersion()) {
                        bitField0_ |= 0x00000001;
                        version_ = other.version_;
                        D();
                    }
                    if (other.hasName()) {
                        bitField0_ |= 0x00000002;
                        name_ = other.name_;
                        D();
                    }
                    // Two paths. Without a nested builder, entries go to features_. With one,
                    // either other's list replaces the nested builder when featuresBuilder_.e()
                    // returns true, or the entries are passed to its b().
                    if (featuresBuilder_ == null) {
                        if (!other.features_.isEmpty()) {
                            // Adopting other's list avoids a copy. Bit 4 is cleared so the shared
                            // list is never written in place.
                            if (features_.isEmpty()) {
                                features_ = other.features_;
                                bitField0_ = (bitField0_ & ~0x00000004);
                            } else {
                                ensureFeaturesIsMutable();
                                features_.addAll(other.features_);
                            }
                            D();
                        }
                    } else {
                        if (!other.features_.isEmpty()) {
                            if (featuresBuilder_.e()) {
                                // The nested builder's a is cleared before the reference is
                                // dropped. With featuresBuilder_ back to null, later merges and
                                // M() read features_.
                                featuresBuilder_.a = null;
                                featuresBuilder_ = null;
                                features_ = other.features_;
                                bitField0_ = (bitField0_ & ~0x00000004);
                                featuresBuilder_ = null;
                            } else {
                                featuresBuilder_.b(other.features_);
                            }
                        }
                    }
                    // Keys have no nested builder but follow the same adopt-or-append rule, using
                    // bit 8.
                    if (!other.keys_.isEmpty()) {
                        if (keys_.isEmpty()) {
                            keys_ = other.keys_;
                            bitField0_ = (bitField0_ & ~0x00000008);
                        } else {
                            ensureKeysIsMutable();
                            keys_.addAll(other.keys_);
                        }
                        D();
                    }
                    // Values mirror the features logic exactly, with valuesBuilder_ and bit 16.
                    if (valuesBuilder_ == null) {
                        if (!other.values_.isEmpty()) {
                            if (values_.isEmpty()) {
                                values_ = other.values_;
                                bitField0_ = (bitField0_ & ~0x00000010);
                            } else {
                                ensureValuesIsMutable();
                                values_.addAll(other.values_);
                            }
                            D();
                        }
                    } else {
                        if (!other.values_.isEmpty()) {
                            if (valuesBuilder_.e()) {
                                valuesBuilder_.a = null;
                                valuesBuilder_ = null;
                                values_ = other.values_;
                                bitField0_ = (bitField0_ & ~0x00000010);
                                valuesBuilder_ = null;
                            } else {
                                valuesBuilder_.b(other.values_);
                            }
                        }
                    }
                    // Extent presence uses builder bit 32, not 4, because bit 4 here marks
                    // features_ as privately owned.
                    if (other.hasExtent()) {
                        bitField0_ |= 0x00000020;
                        extent_ = other.extent_;
                        D();
                    }
                    H();
                    d.l(other.c);
                    D();
                    mergeUnknownFields(other.b);
                    D();
                    return this;
                }

                /**
                 * Parses a whole Layer with PARSER and merges it into this builder. If parsing
                 * fails, the finally block merges the partial Layer taken from e.a before e.f()
                 * leaves the method, so fields read before the error stay in the builder.
                 */
                public Builder mergeFrom(
                        za.h_2 input,
                        n_2 extensionRegistry)
                        throws IOException {
                    Layer parsed = null;
                    try {
                        parsed = (Layer) Layer.PARSER.a(input, extensionRegistry);
                    } catch (s_2 e) {
                        parsed = (Layer) e.a;
                        throw e.f();
                    } finally {
                        if (parsed != null) {
                            mergeFrom(parsed);
                        }
                    }
                    return this;
                }

                /**
                 * Merges rather than replaces, via super.A_2; F_2 and y0 assign c instead.
                 */
                public final Builder mergeUnknownFields(
                        final n0_2 unknownFields) {
                    return (Builder) super.A_2(unknownFields);
                }

                /**
                 * Copies on write. features_ is copied into a new ArrayList only while bit 4 is
                 * clear, that is while it may be the empty default, another Layer's list or a list
                 * already handed to a built message. Once the bit is set, later calls do nothing.
                 */
                private void ensureFeaturesIsMutable() {
                    if ((bitField0_ & 0x00000004) != 4) {
                        features_ = new ArrayList<Feature>(features_);
                        bitField0_ |= 0x00000004;
                    }
                }

                /**
                 * Same rule for keys: a clear bit 8 triggers a copy into new v_2(keys_), and the
                 * copy is then owned by this builder.
                 */
                private void ensureKeysIsMutable() {
                    if ((bitField0_ & 0x00000008) != 8) {
                        keys_ = new v_2(keys_);
                        bitField0_ |= 0x00000008;
                    }
                }

                /**
                 * Same rule for values, with bit 16 and a new ArrayList.
                 */
                private void ensureValuesIsMutable() {
                    if ((bitField0_ & 0x00000010) != 16) {
                        values_ = new ArrayList<Value>(values_);
                        bitField0_ |= 0x00000010;
                    }
                }

                /**
                 * Checked build. It calls M() and throws what za.a_2.a_3.v returns whenever the
                 * result's a() is false, for example a Layer built without setting version or
                 * name. M() has already run by then, so its lists are already shared with the
                 * rejected result.
                 */
                @Override
                public y_2 b() {
                    Layer result = M();
                    if (!result.a()) {
                        throw za.a_2.a_3.v(result);
                    }
                    return result;
                }

                /**
                 * Returns the shared DEFAULT_INSTANCE itself, not a copy.
                 */
                @Override
                public y_2 c() {
                    return Layer.DEFAULT_INSTANCE;
                }

                @Override
                public za.j_2.b_2
                        j() {
                    return layerDescriptor;
                }

                /**
                 * l and w_4 forward to super.G; o and E_2 forward to super.K.
                 */
                @Override
                public y_2.a_2 l(za.j_2.g_2 field, Object value) {
                    return (Builder) super.G(field, value);
                }

                @Override
                public y_2.a_2 o(za.j_2.g_2 field, Object value) {
                    return (Builder) super.K(field, value);
                }

                /**
                 * Same stream merge as A0, returned under a different type.
                 */
                @Override
                public za.a_2.a_3 p_3(za.h_2 input, n_2 extensionRegistry) throws IOException {
                    mergeFrom(input, extensionRegistry);
                    return this;
                }

                /**
                 * A Layer merges field by field through mergeFrom(Layer); any other y_2 goes to
                 * super.t_4.
                 */
                @Override
                public za.a_2.a_3 t_4(y_2 other) {
                    if (other instanceof Layer) {
                        mergeFrom((Layer) other);
                    } else {
                        super.t_4(other);
                    }
                    return this;
                }

                @Override
                public za.a_2.a_3 u(n0_2 unknownFields) {
                    return (Builder) super.A_2(unknownFields);
                }

                /**
                 * Same dispatch as t_4, returned under a different type.
                 */
                @Override
                public y_2.a_2 v0(y_2 other) {
                    if (other instanceof Layer) {
                        mergeFrom((Layer) other);
                    } else {
                        super.t_4(other);
                    }
                    return this;
                }

                @Override
                public q_2.a_2 w_4(za.j_2.g_2 field, Object value) {
                    return (Builder) super.G(field, value);
                }

                /**
                 * Same replacement of c as F_2.
                 */
                @Override
                public y_2.a_2 y0(n0_2 unknownFields) {
                    c = unknownFields;
                    D();
                    return this;
                }

                /**
                 * Returns the same shared table as Layer.v(), after the same c(...) call.
                 */
                @Override
                public q_2.e_2 z() {
                    layerFieldAccessors.c(
                            Layer.class, Builder.class);
                    return layerFieldAccessors;
                }

            }

            /**
             * Holds no state of its own. Each call builds a new Layer through the stream
             * constructor, which on failure throws s_2 with the partial Layer attached.
             */
            @Deprecated
            public static final d0_2<
                    Layer> PARSER =
                    new za.c_2<Layer>() {
                        @Override
                        public Layer a(
                                za.h_2 input,
                                n_2 extensionRegistry)
                                throws s_2 {
                            return new Layer(input, extensionRegistry);
                        }
                    };

            /**
             * Returns the single shared parser rather than a new one.
             */
            @Override
            public d0_2<Layer> k() {
                return PARSER;
            }

            @Override
            public y_2 c() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Created once from the no-argument constructor. Builders compare against it by
             * identity, both to skip merging it and to start empty builders.
             */
            public static final Layer DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new Layer();
            }

        }

        /**
         * A single feature. id_ and type_ are scalars with presence bits 1 and 2, and tags_ and
         * geometry_ are integer lists. Unlike the other three types it extends q_2 directly, its
         * builder sets fields through the accessor table itself, and its a() accepts every
         * Feature.
         */
        public static final class Feature extends
                q_2 implements b0_2 {

            public Feature(
                    q_2.a_2 builder) {
                super(builder);
                this.memoizedIsInitialized = (byte) -1;
            }

            /**
             * Defaults: id 0, type 0 and shared empty lists, with no presence bits set.
             */
            public Feature() {
                this.memoizedIsInitialized = (byte) -1;
                id_ = 0L;
                tags_ = Collections.emptyList();
                type_ = 0;
                geometry_ = Collections.emptyList();
            }

            @Override
            public final n0_2
                    g() {
                return this.b;
            }

            @Override
            public q_2.e_2
                    v() {
                featureFieldAccessors
                        .c(Feature.class, Builder.class);
                return featureFieldAccessors;
            }

            /**
             * Reads a Feature by looping over tags, just like the Layer constructor. The tags and
             * geometry lists each accept values one per tag (16 and 32), or as a run opened by
             * input.f(input.s()) and closed by input.e(length) (18 and 34). Both forms append to
             * the same list, so they can be mixed in one stream.
             */
            private Feature(
                    za.h_2 input,
                    n_2 extensionRegistry) throws s_2 {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                int mutable_bitField0_ = 0;
                n0_2.b_2 unknownFields =
                        n0_2.i();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.z();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: 
                                if (w( input, unknownFields,
                                        extensionRegistry, tag)) {
                                    continue;
                                }
                                done = true;
                                break;
                            // A repeated id tag overwrites the earlier one, and any id, including
                            // 0, sets presence.
                            case 8: {
                                bitField0_ |= 0x00000001;
                                id_ = input.B( );
                                break;
                            }
                            case 16: {
                                if (!((mutable_bitField0_ & 0x00000002) == 2)) {
                                    tags_ = new ArrayList<Integer>();
                                    mutable_bitField0_ |= 0x00000002;
                                }
                                tags_.add(input.A( ));
                                break;
                            }
                            // A run creates the list only if input.b() reports something left, so
                            // an empty run keeps the default empty list. The same check guards the
                            // geometry run below.
                            case 18: {
                                int length = input.f( input.s());
                                if (!((mutable_bitField0_ & 0x00000002) == 2) && input.b() > 0) {
                                    tags_ = new ArrayList<Integer>();
                                    mutable_bitField0_ |= 0x00000002;
                                }
                                while (input.b() > 0) {
                                    tags_.add(input.A());
                                }
                                input.e(length);
                                break;
                            }
                            // A type number that GeomType does not know, such as 9, goes to
                            // unknownFields.z together with 3, and type_ and its presence bit stay
                            // untouched. Only numbers 0 to 3 are stored.
                            case 24: {
                                int rawValue = input.j();
                                GeomType value = GeomType.forNumber(rawValue);
                                if (value == null) {
                                    unknownFields.z(3, rawValue);
                                } else {
                                    bitField0_ |= 0x00000002;
                                    type_ = rawValue;
                                }
                                break;
                            }
                            case 32: {
                                if (!((mutable_bitField0_ & 0x00000008) == 8)) {
                                    geometry_ = new ArrayList<Integer>();
                                    mutable_bitField0_ |= 0x00000008;
                                }
                                geometry_.add(input.A( ));
                                break;
                            }
                            case 34: {
                                int length = input.f( input.s());
                                if (!((mutable_bitField0_ & 0x00000008) == 8) && input.b() > 0) {
                                    geometry_ = new ArrayList<Integer>();
                                    mutable_bitField0_ |= 0x00000008;
                                }
                                while (input.b() > 0) {
                                    geometry_.add(input.A());
                                }
                                input.e(length);
                                break;
                            }
                        }
                    }
                } catch (s_2 e) {
                    e.a = this;
                    throw e;
                } catch (IOException e) {
                    s_2 wrapped = new s_2(e);
                    wrapped.a = this;
                    throw wrapped;
                } finally {
                    // Wraps only lists this parse created, on success and on failure alike. Unlike
                    // Layer and Value, no this.c.k() call follows.
                    if ((mutable_bitField0_ & 0x00000002) == 2) {
                        tags_ = Collections.unmodifiableList(tags_);
                    }
                    if ((mutable_bitField0_ & 0x00000008) == 8) {
                        geometry_ = Collections.unmodifiableList(geometry_);
                    }
                    this.b = unknownFields.b();
                }
            }

            /**
             * Presence bits: 1 for id, 2 for type. Feature.Builder keeps type at 4, and M() moves
             * it.
             */
            public int bitField0_;

            public long id_;

            public boolean hasId() {
                return ((bitField0_ & 0x00000001) == 1);
            }

            public List<Integer> tags_;

            /**
             * Holds only numbers accepted by GeomType.forNumber when set by parsing; mergeFrom in
             * the builder also normalizes the number.
             */
            public int type_;

            public boolean hasType() {
                return ((bitField0_ & 0x00000002) == 2);
            }

            public List<Integer> geometry_;

            /**
             * -1 until a() first runs; after that call it always holds 1.
             */
            public byte memoizedIsInitialized = -1;

            /**
             * No field is required and x() is not called. The first call caches 1, and every call
             * returns true.
             */
            @Override
            public final boolean a() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Presence of id and type is compared first, so an absent id and an explicit id of 0
             * are unequal. Lists compare element by element. Unlike the other types, no y()
             * comparison is made.
             */
            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof Feature)) {
                    return super.equals(obj);
                }
                Feature other = (Feature) obj;

                boolean result = hasId() == other.hasId();
                if (hasId()) {
                    result = result && (id_ == other.id_);
                }
                result = result && tags_.equals(other.tags_);
                result = result && (hasType() == other.hasType());
                if (hasType()) {
                    result = result && (type_ == other.type_);
                }
                result = result && geometry_.equals(other.geometry_);
                result = result && b.equals(other.b);
                return result;
            }

            /**
             * Uses k values 1 to 4 for id, tags, type and geometry, skipping empty lists and
             * absent scalars. Example from hash h with only type POINT present: (37h + 3) * 53 +
             * 1, then 29 times that plus b.hashCode().
             */
            @Override
            public int hashCode() {
                if (a != 0) {
                    return a;
                }
                int hash = 779 + featureDescriptor.hashCode();
                if (hasId()) {
                    hash = (37 * hash + 1) * 53 + r_2.b(id_);
                }
                if (tags_.size() > 0) {
                    hash = (37 * hash + 2) * 53 + tags_.hashCode();
                }
                if (hasType()) {
                    hash = (37 * hash + 3) * 53 + type_;
                }
                if (geometry_.size() > 0) {
                    hash = (37 * hash + 4) * 53 + geometry_.hashCode();
                }
                hash = 29 * hash + b.hashCode();
                a = hash;
                return hash;
            }

            /**
             * DEFAULT_INSTANCE gets a fresh Builder; any other Feature gets a builder pre-filled
             * by mergeFrom(this).
             */
            @Override
            public Builder d() {
                return this == DEFAULT_INSTANCE
                        ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            public y_2.a_2 e() {
                return DEFAULT_INSTANCE.d();
            }

            /**
             * Builder bits: 1 for id and 4 for type presence; 2 and 8 mark tags_ and geometry_ as
             * privately owned copies. M() moves type's bit from 4 to message bit 2.
             */
            public static final class Builder extends
                    q_2.a_2
                    implements b0_2 {

                public int bitField0_;

                /**
                 * Default 0 reaches the built Feature without presence unless bit 1 is set.
                 */
                public long id_ ;

                public List<Integer> tags_ =
                        Collections.emptyList();

                /**
                 * Holds the number of a GeomType constant once mergeFrom sets it, because unknown
                 * numbers become UNKNOWN's 0 there.
                 */
                public int type_ = 0;

                public List<Integer> geometry_ =
                        Collections.emptyList();

                public Builder() {
                    super(null);
                    // Reading the default instance makes sure the message class is initialized.
                    Feature defaultInstance = Feature.DEFAULT_INSTANCE;
                }

                /**
                 * Merges through super.A_2, like mergeUnknownFields and u.
                 */
                @Override
                public q_2.a_2 A_2(n0_2 unknownFields) {
                    return (Builder) super.A_2(unknownFields);
                }

                @Override
                public z_2.a_2 A0(za.h_2 input, n_2 extensionRegistry) throws IOException {
                    mergeFrom(input, extensionRegistry);
                    return this;
                }

                /**
                 * Sets the field through the accessor returned by q_2.e_2.b(z(), field), calling g
                 * on it. o does the same, while l and w_4 call e instead.
                 */
                @Override
                public q_2.a_2 E_2(za.j_2.g_2 field, Object value) {
                    q_2.e_2.b(z(), field).g(this, value);
                    return this;
                }

                /**
                 * Assigns c outright, like y0.
                 */
                @Override
                public q_2.a_2 F_2(n0_2 unknownFields) {
                    c = unknownFields;
                    D();
                    return this;
                }

                /**
                 * Builds without a validity check. Example: builder bits 1 | 4 | 8 give a Feature
                 * with bits 1 | 2 and a read-only geometry list, and bit 8 is then cleared in the
                 * builder so any later change copies first.
                 */
                @Override
                public Feature M() {
                    Feature result = new Feature(this);
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 1)) {
                        to_bitField0_ |= 0x00000001;
                    }
                    result.id_ = id_;
                    // The tags list is checked against the live bitField0_, which equals
                    // from_bitField0_ at this point because nothing above changes it.
                    if ((bitField0_ & 0x00000002) == 2) {
                        tags_ = Collections.unmodifiableList(tags_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.tags_ = tags_;
                    if (((from_bitField0_ & 0x00000004) == 4)) {
                        to_bitField0_ |= 0x00000002;
                    }
                    result.type_ = type_;
                    if ((bitField0_ & 0x00000008) == 8) {
                        geometry_ = Collections.unmodifiableList(geometry_);
                        bitField0_ = (bitField0_ & ~0x00000008);
                    }
                    result.geometry_ = geometry_;
                    result.bitField0_ = to_bitField0_;
                    C();
                    return result;
                }

                @Override
                public Builder clone() {
                    return (Builder) super.clone();
                }

                /**
                 * Present scalars overwrite and lists follow the adopt-or-append rule with bits 2
                 * and 8. A present type is normalized: a number that forNumber rejects is stored
                 * as UNKNOWN's 0, so type_ 9 becomes 0 with presence bit 4 set.
                 */
                public Builder mergeFrom(Feature other) {
                    if (other == Feature.DEFAULT_INSTANCE) return this;
                    if (other.hasId()) {
                        bitField0_ |= 0x00000001;
                        id_ = other.id_;
                        D();
                    }
                    if (!other.tags_.isEmpty()) {
                        if (tags_.isEmpty()) {
                            tags_ = other.tags_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureTagsIsMutable();
                            tags_.addAll(other.tags_);
                        }
                        D();
                    }
                    if (other.hasType()) {
                        GeomType value = GeomType.forNumber(other.type_);
                        GeomType type = value == null ? GeomType.UNKNOWN : value;
                        bitField0_ |= 0x00000004;
                        type_ = type.value;
                        D();
                    }
                    if (!other.geometry_.isEmpty()) {
                        if (geometry_.isEmpty()) {
                            geometry_ = other.geometry_;
                            bitField0_ = (bitField0_ & ~0x00000008);
                        } else {
                            ensureGeometryIsMutable();
                            geometry_.addAll(other.geometry_);
                        }
                        D();
                    }
                    this.mergeUnknownFields(other.b);
                    D();
                    return this;
                }

                /**
                 * Same partial-merge-then-rethrow pattern as in Layer.Builder, using
                 * Feature.PARSER and the Feature attached as e.a.
                 */
                public Builder mergeFrom(
                        za.h_2 input,
                        n_2 extensionRegistry)
                        throws IOException {
                    Feature parsed = null;
                    try {
                        parsed = (Feature) Feature.PARSER.a(input, extensionRegistry);
                    } catch (s_2 e) {
                        parsed = (Feature) e.a;
                        throw e.f();
                    } finally {
                        if (parsed != null) {
                            mergeFrom(parsed);
                        }
                    }
                    return this;
                }

                /**
                 * Merges through super.A_2 rather than replacing c.
                 */
                public final Builder mergeUnknownFields(
                        final n0_2 unknownFields) {
                    return (Builder) super.A_2(unknownFields);
                }

                /**
                 * Copies tags_ into a new ArrayList only while bit 2 is clear, that is while the
                 * list may be shared or be the empty default.
                 */
                private void ensureTagsIsMutable() {
                    if ((bitField0_ & 0x00000002) != 2) {
                        tags_ = new ArrayList<Integer>(tags_);
                        bitField0_ |= 0x00000002;
                    }
                }

                /**
                 * Same copy-on-write rule for geometry_, with bit 8.
                 */
                private void ensureGeometryIsMutable() {
                    if ((bitField0_ & 0x00000008) != 8) {
                        geometry_ = new ArrayList<Integer>(geometry_);
                        bitField0_ |= 0x00000008;
                    }
                }

                /**
                 * Since Feature.a() returns true in every case, this always returns what M()
                 * built.
                 */
                @Override
                public y_2 b() {
                    Feature result = M();
                    if (!result.a()) {
                        throw za.a_2.a_3.v(result);
                    }
                    return result;
                }

                @Override
                public y_2 c() {
                    return Feature.DEFAULT_INSTANCE;
                }

                @Override
                public za.j_2.b_2
                        j() {
                    return featureDescriptor;
                }

                /**
                 * l and w_4 call e on the accessor; o and E_2 call g.
                 */
                @Override
                public y_2.a_2 l(za.j_2.g_2 field, Object value) {
                    q_2.e_2.b(z(), field).e(this, value);
                    return this;
                }

                @Override
                public y_2.a_2 o(za.j_2.g_2 field, Object value) {
                    q_2.e_2.b(z(), field).g(this, value);
                    return this;
                }

                @Override
                public za.a_2.a_3 p_3(za.h_2 input, n_2 extensionRegistry) throws IOException {
                    mergeFrom(input, extensionRegistry);
                    return this;
                }

                /**
                 * A Feature merges through mergeFrom(Feature); any other y_2 goes to super.t_4.
                 */
                @Override
                public za.a_2.a_3 t_4(y_2 other) {
                    if (other instanceof Feature) {
                        mergeFrom((Feature) other);
                    } else {
                        super.t_4(other);
                    }
                    return this;
                }

                @Override
                public za.a_2.a_3 u(n0_2 unknownFields) {
                    return (Builder) super.A_2(unknownFields);
                }

                /**
                 * Same dispatch as t_4, returned under a different type.
                 */
                @Override
                public y_2.a_2 v0(y_2 other) {
                    if (other instanceof Feature) {
                        mergeFrom((Feature) other);
                    } else {
                        super.t_4(other);
                    }
                    return this;
                }

                @Override
                public q_2.a_2 w_4(za.j_2.g_2 field, Object value) {
                    q_2.e_2.b(z(), field).e(this, value);
                    return this;
                }

                @Override
                public y_2.a_2 y0(n0_2 unknownFields) {
                    c = unknownFields;
                    D();
                    return this;
                }

                /**
                 * Calls c(Feature.class, Builder.class) on the shared table before returning it;
                 * the field setters above reach the table through this method.
                 */
                @Override
                public q_2.e_2 z() {
                    featureFieldAccessors.c(
                            Feature.class, Builder.class);
                    return featureFieldAccessors;
                }

            }

            /**
             * Each call builds a new Feature through the private stream constructor.
             */
            @Deprecated
            public static final d0_2<
                    Feature> PARSER =
                    new za.c_2<Feature>() {
                        @Override
                        public Feature a(
                                za.h_2 input,
                                n_2 extensionRegistry)
                                throws s_2 {
                            return new Feature(input, extensionRegistry);
                        }
                    };

            @Override
            public d0_2<Feature> k() {
                return PARSER;
            }

            @Override
            public y_2 c() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Identity checks against this instance skip merging and start empty builders.
             */
            public static final Feature DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new Feature();
            }

        }

        /**
         * Typed scalar holder: a string, a float, a double, three long fields and a boolean. Their
         * presence bits run from 1 to 64 in that order. Nothing limits how many are present at
         * once, because parsing sets whichever tags appear and mergeFrom keeps earlier ones.
         */
        public static final class Value extends
                q_2.d_2<
                        Value> {

            public Value(q_2.c_2 builder) {
                super(builder);
                this.memoizedIsInitialized = (byte) -1;
            }

            /**
             * Defaults: empty string, zeros and false, all with presence clear.
             */
            public Value() {
                this.memoizedIsInitialized = (byte) -1;
                stringValue_ = "";
                floatValue_ = 0F;
                doubleValue_ = 0D;
                intValue_ = 0L;
                uintValue_ = 0L;
                sintValue_ = 0L;
                boolValue_ = false;
            }

            @Override
            public final n0_2
                    g() {
                return this.b;
            }

            @Override
            public q_2.e_2
                    v() {
                valueFieldAccessors
                        .c(Value.class, Builder.class);
                return valueFieldAccessors;
            }

            /**
             * With no list fields, no local ownership flags are needed. Each known tag sets one
             * presence bit and overwrites its value, and the string keeps the object from
             * input.h() until getStringValue converts it.
             */
            private Value(
                    za.h_2 input,
                    n_2 extensionRegistry) throws s_2 {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                n0_2.b_2 unknownFields =
                        n0_2.i();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.z();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: 
                                if (w( input, unknownFields,
                                        extensionRegistry, tag)) {
                                    continue;
                                }
                                done = true;
                                break;
                            case 10: {
                                za.g_2 bs = input.h();
                                bitField0_ |= 0x00000001;
                                stringValue_ = bs;
                                break;
                            }
                            // Float and double are read by different input methods, m and i, and
                            // are stored in separate fields with separate bits.
                            case 21: {
                                bitField0_ |= 0x00000002;
                                floatValue_ = input.m( );
                                break;
                            }
                            case 25: {
                                bitField0_ |= 0x00000004;
                                doubleValue_ = input.i( );
                                break;
                            }
                            // intValue_, uintValue_ and sintValue_ are all longs but are read by
                            // different input methods (p, B, w). Which field is filled depends on
                            // the tag, not on the number.
                            case 32: {
                                bitField0_ |= 0x00000008;
                                intValue_ = input.p();
                                break;
                            }
                            case 40: {
                                bitField0_ |= 0x00000010;
                                uintValue_ = input.B( );
                                break;
                            }
                            case 48: {
                                bitField0_ |= 0x00000020;
                                sintValue_ = input.w();
                                break;
                            }
                            // A repeated bool tag overwrites the earlier value, as every scalar
                            // here does.
                            case 56: {
                                bitField0_ |= 0x00000040;
                                boolValue_ = input.g();
                                break;
                            }
                        }
                    }
                } catch (s_2 e) {
                    e.a = this;
                    throw e;
                } catch (IOException e) {
                    s_2 wrapped = new s_2(e);
                    wrapped.a = this;
                    throw wrapped;
                } finally {
                    this.b = unknownFields.b();
                    this.c.k();
                }
            }

            /**
             * One presence bit per field: 1 string, 2 float, 4 double, 8 int, 16 uint, 32 sint, 64
             * bool. Value.Builder uses the same layout.
             */
            public int bitField0_;

            /**
             * Holds the object from the stream or a String. volatile makes a String cached by
             * getStringValue visible across threads.
             */
            public volatile Object stringValue_ = "";

            public boolean hasStringValue() {
                return ((bitField0_ & 0x00000001) == 1);
            }

            /**
             * Converts lazily, like Layer.getName: the String is written back only when r() on the
             * stored object returns true.
             */
            public String getStringValue() {
                Object ref = stringValue_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    za.g_2 bs = (za.g_2) ref;
                    String s = bs.z();
                    if (bs.r()) {
                        stringValue_ = s;
                    }
                    return s;
                }
            }

            public float floatValue_;

            public boolean hasFloatValue() {
                return ((bitField0_ & 0x00000002) == 2);
            }

            public double doubleValue_;

            public boolean hasDoubleValue() {
                return ((bitField0_ & 0x00000004) == 4);
            }

            public long intValue_;

            public boolean hasIntValue() {
                return ((bitField0_ & 0x00000008) == 8);
            }

            public long uintValue_;

            public boolean hasUintValue() {
                return ((bitField0_ & 0x00000010) == 16);
            }

            public long sintValue_;

            public boolean hasSintValue() {
                return ((bitField0_ & 0x00000020) == 32);
            }

            public boolean boolValue_;

            public boolean hasBoolValue() {
                return ((bitField0_ & 0x00000040) == 64);
            }

            public byte memoizedIsInitialized = -1;

            /**
             * No field is required; only x() decides, and its result is cached in
             * memoizedIsInitialized.
             */
            @Override
            public final boolean a() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                if (!x()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Presence must match field by field. Floats and doubles compare by bit pattern, so
             * NaN equals NaN, while 0.0 and -0.0 are unequal, unlike with ==. Strings compare
             * after conversion by getStringValue.
             */
            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof Value)) {
                    return super.equals(obj);
                }
                Value other = (Value) obj;

                boolean result = hasStringValue() == other.hasStringValue();
                if (hasStringValue()) {
                    result = result && getStringValue().equals(other.getStringValue());
                }
                result = result && (hasFloatValue() == other.hasFloatValue());
                if (hasFloatValue()) {
                    result = result && (Float.floatToIntBits(floatValue_)
                            == Float.floatToIntBits(other.floatValue_));
                }
                result = result && (hasDoubleValue() == other.hasDoubleValue());
                if (hasDoubleValue()) {
                    result = result && (Double.doubleToLongBits(doubleValue_)
                            == Double.doubleToLongBits(other.doubleValue_));
                }
                result = result && (hasIntValue() == other.hasIntValue());
                if (hasIntValue()) {
                    result = result && (intValue_ == other.intValue_);
                }
                result = result && (hasUintValue() == other.hasUintValue());
                if (hasUintValue()) {
                    result = result && (uintValue_ == other.uintValue_);
                }
                result = result && (hasSintValue() == other.hasSintValue());
                if (hasSintValue()) {
                    result = result && (sintValue_ == other.sintValue_);
                }
                result = result && (hasBoolValue() == other.hasBoolValue());
                if (hasBoolValue()) {
                    result = result && (boolValue_ == other.boolValue_);
                }
                result = result && b.equals(other.b);
                result = result && y().equals(other.y());
                return result;
            }

            /**
             * Uses k values 1 to 7 in field order. Floats hash through Float.floatToIntBits,
             * doubles and longs through r_2.b, and the boolean through r_2.a. Example from hash h
             * with only boolValue present: (37h + 7) * 53 + r_2.a(boolValue_).
             */
            @Override
            public int hashCode() {
                if (a != 0) {
                    return a;
                }
                int hash = 779 + valueDescriptor.hashCode();
                if (hasStringValue()) {
                    hash = (37 * hash + 1) * 53 + getStringValue().hashCode();
                }
                if (hasFloatValue()) {
                    hash = (37 * hash + 2) * 53 + Float.floatToIntBits(floatValue_);
                }
                if (hasDoubleValue()) {
                    hash = (37 * hash + 3) * 53 + r_2.b(Double.doubleToLongBits(doubleValue_));
                }
                if (hasIntValue()) {
                    hash = (37 * hash + 4) * 53 + r_2.b(intValue_);
                }
                if (hasUintValue()) {
                    hash = (37 * hash + 5) * 53 + r_2.b(uintValue_);
                }
                if (hasSintValue()) {
                    hash = (37 * hash + 6) * 53 + r_2.b(sintValue_);
                }
                if (hasBoolValue()) {
                    hash = (37 * hash + 7) * 53 + r_2.a(boolValue_);
                }
                hash = za.a_2.q(hash, y());
                hash = 29 * hash + b.hashCode();
                a = hash;
                return hash;
            }

            @Override
            public Builder d() {
                return this == DEFAULT_INSTANCE
                        ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            public y_2.a_2 e() {
                return DEFAULT_INSTANCE.d();
            }

            /**
             * Bits keep the same positions as in Value, from 1 for string to 64 for boolean, since
             * no list ownership bits need room. M() copies them straight across.
             */
            public static final class Builder extends
                    q_2.c_2 {

                public int bitField0_;

                public float floatValue_ ;

                public double doubleValue_ ;

                public long intValue_ ;

                public long uintValue_ ;

                public long sintValue_ ;

                public boolean boolValue_ ;

                /**
                 * Holds whatever mergeFrom copied, a String or the stream object, and M() passes
                 * it on unchanged.
                 */
                public Object stringValue_ = "";

                public Builder() {
                    // Reading the default instance makes sure the message class is initialized.
                    Value defaultInstance = Value.DEFAULT_INSTANCE;
                }

                @Override
                public q_2.a_2 A_2(n0_2 unknownFields) {
                    return (Builder) super.A_2(unknownFields);
                }

                @Override
                public z_2.a_2 A0(za.h_2 input, n_2 extensionRegistry) throws IOException {
                    mergeFrom(input, extensionRegistry);
                    return this;
                }

                @Override
                public q_2.a_2 E_2(za.j_2.g_2 field, Object value) {
                    return (Builder) super.K(field, value);
                }

                @Override
                public q_2.a_2 F_2(n0_2 unknownFields) {
                    c = unknownFields;
                    D();
                    return this;
                }

                /**
                 * Example: builder bits 1 | 8 become Value bits 1 | 8, and stringValue_ is handed
                 * over as the same object.
                 */
                @Override
                public Value M() {
                    Value result = new Value(this);
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 1)) {
                        to_bitField0_ |= 0x00000001;
                    }
                    result.stringValue_ = stringValue_;
                    if (((from_bitField0_ & 0x00000002) == 2)) {
                        to_bitField0_ |= 0x00000002;
                    }
                    result.floatValue_ = floatValue_;
                    if (((from_bitField0_ & 0x00000004) == 4)) {
                        to_bitField0_ |= 0x00000004;
                    }
                    result.doubleValue_ = doubleValue_;
                    if (((from_bitField0_ & 0x00000008) == 8)) {
                        to_bitField0_ |= 0x00000008;
                    }
                    result.intValue_ = intValue_;
                    if (((from_bitField0_ & 0x00000010) == 16)) {
                        to_bitField0_ |= 0x00000010;
                    }
                    result.uintValue_ = uintValue_;
                    if (((from_bitField0_ & 0x00000020) == 32)) {
                        to_bitField0_ |= 0x00000020;
                    }
                    result.sintValue_ = sintValue_;
                    if (((from_bitField0_ & 0x00000040) == 64)) {
                        to_bitField0_ |= 0x00000040;
                    }
                    result.boolValue_ = boolValue_;
                    result.bitField0_ = to_bitField0_;
                    C();
                    return result;
                }

                @Override
                public Builder clone() {
                    return (Builder) super.clone();
                }

                /**
                 * Each field that other marks present overwrites this builder's field and sets its
                 * bit, and fields other lacks stay as they are. For example, merging a Value with
                 * only intValue 5 into a builder holding stringValue leaves both present.
                 */
                public Builder mergeFrom(Value other) {
                    if (other == Value.DEFAULT_INSTANCE) return this;
                    if (other.hasStringValue()) {
                        bitField0_ |= 0x00000001;
                        stringValue_ = other.stringValue_;
                        D();
                    }
                    if (other.hasFloatValue()) {
                        bitField0_ |= 0x00000002;
                        floatValue_ = other.floatValue_;
                        D();
                    }
                    if (other.hasDoubleValue()) {
                        bitField0_ |= 0x00000004;
                        doubleValue_ = other.doubleValue_;
                        D();
                    }
                    if (other.hasIntValue()) {
                        bitField0_ |= 0x00000008;
                        intValue_ = other.intValue_;
                        D();
                    }
                    if (other.hasUintValue()) {
                        bitField0_ |= 0x00000010;
                        uintValue_ = other.uintValue_;
                        D();
                    }
                    if (other.hasSintValue()) {
                        bitField0_ |= 0x00000020;
                        sintValue_ = other.sintValue_;
                        D();
                    }
                    if (other.hasBoolValue()) {
                        bitField0_ |= 0x00000040;
                        boolValue_ = other.boolValue_;
                        D();
                    }
                    H();
                    d.l(other.c);
                    D();
                    this.mergeUnknownFields(other.b);
                    D();
                    return this;
                }

                /**
                 * Same partial-merge-then-rethrow pattern, with Value.PARSER; the Value attached
                 * as e.a is merged before e.f() is thrown.
                 */
                public Builder mergeFrom(
                        za.h_2 input,
                        n_2 extensionRegistry)
                        throws IOException {
                    Value parsed = null;
                    try {
                        parsed = (Value) Value.PARSER.a(input, extensionRegistry);
                    } catch (s_2 e) {
                        parsed = (Value) e.a;
                        throw e.f();
                    } finally {
                        if (parsed != null) {
                            mergeFrom(parsed);
                        }
                    }
                    return this;
                }

                /**
                 * Merges through super.A_2 rather than replacing c.
                 */
                public final Builder mergeUnknownFields(
                        final n0_2 unknownFields) {
                    return (Builder) super.A_2(unknownFields);
                }

                /**
                 * Value.a() depends only on x(), so that call decides whether this throws.
                 */
                @Override
                public y_2 b() {
                    Value result = M();
                    if (!result.a()) {
                        throw za.a_2.a_3.v(result);
                    }
                    return result;
                }

                @Override
                public y_2 c() {
                    return Value.DEFAULT_INSTANCE;
                }

                @Override
                public za.j_2.b_2
                        j() {
                    return valueDescriptor;
                }

                /**
                 * l and w_4 forward to super.G; o and E_2 forward to super.K.
                 */
                @Override
                public y_2.a_2 l(za.j_2.g_2 field, Object value) {
                    return (Builder) super.G(field, value);
                }

                @Override
                public y_2.a_2 o(za.j_2.g_2 field, Object value) {
                    return (Builder) super.K(field, value);
                }

                @Override
                public za.a_2.a_3 p_3(za.h_2 input, n_2 extensionRegistry) throws IOException {
                    mergeFrom(input, extensionRegistry);
                    return this;
                }

                /**
                 * A Value merges field by field; any other y_2 goes to super.t_4.
                 */
                @Override
                public za.a_2.a_3 t_4(y_2 other) {
                    if (other instanceof Value) {
                        mergeFrom((Value) other);
                    } else {
                        super.t_4(other);
                    }
                    return this;
                }

                @Override
                public za.a_2.a_3 u(n0_2 unknownFields) {
                    return (Builder) super.A_2(unknownFields);
                }

                @Override
                public y_2.a_2 v0(y_2 other) {
                    if (other instanceof Value) {
                        mergeFrom((Value) other);
                    } else {
                        super.t_4(other);
                    }
                    return this;
                }

                @Override
                public q_2.a_2 w_4(za.j_2.g_2 field, Object value) {
                    return (Builder) super.G(field, value);
                }

                /**
                 * Assigns c outright, like F_2.
                 */
                @Override
                public y_2.a_2 y0(n0_2 unknownFields) {
                    c = unknownFields;
                    D();
                    return this;
                }

                /**
                 * Returns the shared table after calling c(Value.class, Builder.class) on it.
                 */
                @Override
                public q_2.e_2 z() {
                    valueFieldAccessors.c(
                            Value.class, Builder.class);
                    return valueFieldAccessors;
                }

            }

            /**
             * Each call builds a new Value through the private stream constructor.
             */
            @Deprecated
            public static final d0_2<
                    Value> PARSER =
                    new za.c_2<Value>() {
                        @Override
                        public Value a(
                                za.h_2 input,
                                n_2 extensionRegistry)
                                throws s_2 {
                            return new Value(input, extensionRegistry);
                        }
                    };

            @Override
            public d0_2<Value> k() {
                return PARSER;
            }

            @Override
            public y_2 c() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Builders compare against this instance by identity to skip merges and start empty
             * builders.
             */
            public static final Value DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new Value();
            }

        }

        /**
         * Used by Builder.M(), which then sets layers_ directly.
         */
        public Tile(q_2.c_2 builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        /**
         * Starts with the shared empty list, which DEFAULT_INSTANCE and a parse with no layer tags
         * both keep.
         */
        public Tile() {
            this.memoizedIsInitialized = (byte) -1;
            layers_ = Collections.emptyList();
        }

        @Override
        public final n0_2
                g() {
            return this.b;
        }

        /**
         * Calls c(Tile.class, Builder.class) on the shared table before every return.
         */
        @Override
        public q_2.e_2
                v() {
            tileFieldAccessors
                    .c(Tile.class, Builder.class);
            return tileFieldAccessors;
        }

        /**
         * Public, unlike the Layer, Feature and Value stream constructors. Each layer tag adds one
         * Layer, parsed by input.q with Layer.PARSER, so nested errors come from Layer's own
         * constructor. Every other nonzero tag goes to w, which decides whether reading continues.
         */
        public Tile(
                za.h_2 input,
                n_2 extensionRegistry) throws s_2 {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            int mutable_bitField0_ = 0;
            n0_2.b_2 unknownFields =
                    n0_2.i();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.z();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: 
                            if (w( input, unknownFields,
                                    extensionRegistry, tag)) {
                                continue;
                            }
                            done = true;
                            break;
                        case 26: {
                            // The first layer replaces the shared empty list; the local flag keeps
                            // later layers appending to the same ArrayList.
                            if ((mutable_bitField0_ & 0x00000001) != 1) {
                                layers_ = new ArrayList<Layer>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            layers_.add(
                                    input.q(Layer.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (s_2 e) {
                e.a = this;
                throw e;
            } catch (IOException e) {
                s_2 wrapped = new s_2(e);
                wrapped.a = this;
                throw wrapped;
            } finally {
                if ((mutable_bitField0_ & 0x00000001) == 1) {
                    layers_ = Collections.unmodifiableList(layers_);
                }
                this.b = unknownFields.b();
                this.c.k();
            }
        }

        /**
         * Either the shared empty list or a read-only list; Builder.M() wraps the builder's own
         * list before handing it over.
         */
        public List<Layer> layers_;

        public byte memoizedIsInitialized = -1;

        /**
         * Every Layer must pass its own a(), which in turn needs version, name and valid values.
         * An empty layer list passes as long as x() does. Example: a single layer without a name
         * makes this return false and cache 0.
         */
        @Override
        public final boolean a() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            for (int i = 0; i < layers_.size(); i++) {
                if (!layers_.get(i).a()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            if (!x()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Tiles are equal when their layers are equal in order and b and y() match; there are no
         * scalars, so no presence bits are compared.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Tile)) {
                return super.equals(obj);
            }
            Tile other = (Tile) obj;

            boolean result = layers_.equals(other.layers_);
            result = result && b.equals(other.b);
            result = result && y().equals(other.y());
            return result;
        }

        /**
         * Layers mix in with k of 3 only when the list is non-empty. A Tile with no layers hashes
         * from the descriptor, y() and b alone. The result is cached in a while it is nonzero.
         */
        @Override
        public int hashCode() {
            if (a != 0) {
                return a;
            }
            int hash = 779 + tileDescriptor.hashCode();
            if (layers_.size() > 0) {
                hash = (37 * hash + 3) * 53 + layers_.hashCode();
            }
            hash = za.a_2.q(hash, y());
            hash = 29 * hash + b.hashCode();
            a = hash;
            return hash;
        }

        /**
         * DEFAULT_INSTANCE gets a fresh Builder; any other Tile gets one pre-filled by
         * mergeFrom(this), which shares its layer list.
         */
        @Override
        public Builder d() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public y_2.a_2 e() {
            return DEFAULT_INSTANCE.d();
        }

        /**
         * bitField0_ has a single bit, 1, which marks layers_ as a privately owned copy. When
         * layersBuilder_ is set, it holds the layers instead of layers_.
         */
        public static final class Builder extends
                q_2.c_2 {

            public int bitField0_;

            public e0_2<
                    Layer, Layer.Builder, Object> layersBuilder_;

            public List<Layer> layers_ =
                    Collections.emptyList();

            public Builder() {
                // Reading the default instance makes sure the message class is initialized.
                Tile defaultInstance = Tile.DEFAULT_INSTANCE;
            }

            /**
             * Merges through super.A_2, like mergeUnknownFields and u.
             */
            @Override
            public q_2.a_2 A_2(n0_2 unknownFields) {
                return (Builder) super.A_2(unknownFields);
            }

            @Override
            public z_2.a_2 A0(za.h_2 input, n_2 extensionRegistry) throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            @Override
            public q_2.a_2 E_2(za.j_2.g_2 field, Object value) {
                return (Builder) super.K(field, value);
            }

            /**
             * Assigns c outright, like y0.
             */
            @Override
            public q_2.a_2 F_2(n0_2 unknownFields) {
                c = unknownFields;
                D();
                return this;
            }

            /**
             * Without layersBuilder_, a privately owned layers_ is wrapped read-only and bit 1
             * cleared, so the built Tile and the builder share it until the builder next writes.
             * With layersBuilder_, the list comes from its d().
             */
            @Override
            public Tile M() {
                Tile result = new Tile(this);
                if (layersBuilder_ == null) {
                    if ((bitField0_ & 0x00000001) == 1) {
                        layers_ = Collections.unmodifiableList(layers_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.layers_ = layers_;
                } else {
                    result.layers_ = layersBuilder_.d();
                }
                C();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            /**
             * An empty own list adopts other's layers by reference and clears bit 1. A non-empty
             * one is copied by ensureLayersIsMutable and appended to. With layersBuilder_ set, the
             * list either replaces the nested builder when e() returns true or goes to its b().
             */
            public Builder mergeFrom(Tile other) {
                if (other == Tile.DEFAULT_INSTANCE) return this;
                if (layersBuilder_ == null) {
                    if (!other.layers_.isEmpty()) {
                        if (layers_.isEmpty()) {
                            layers_ = other.layers_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            ensureLayersIsMutable();
                            layers_.addAll(other.layers_);
                        }
                        D();
                    }
                } else {
                    if (!other.layers_.isEmpty()) {
                        if (layersBuilder_.e()) {
                            layersBuilder_.a = null;
                            layersBuilder_ = null;
                            layers_ = other.layers_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            layersBuilder_ = null;
                        } else {
                            layersBuilder_.b(other.layers_);
                        }
                    }
                }
                H();
                d.l(other.c);
                D();
                this.mergeUnknownFields(other.b);
                D();
                return this;
            }

            /**
             * Same partial-merge-then-rethrow pattern, with Tile.PARSER; layers read before an
             * error stay in the builder.
             */
            public Builder mergeFrom(
                    za.h_2 input,
                    n_2 extensionRegistry)
                    throws IOException {
                Tile parsed = null;
                try {
                    parsed = (Tile) Tile.PARSER.a(input, extensionRegistry);
                } catch (s_2 e) {
                    parsed = (Tile) e.a;
                    throw e.f();
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            public final Builder mergeUnknownFields(
                    final n0_2 unknownFields) {
                return (Builder) super.A_2(unknownFields);
            }

            /**
             * Copies layers_ into a new ArrayList only while bit 1 is clear, that is while it may
             * be the empty default, another Tile's list or a list already handed to a built Tile.
             */
            private void ensureLayersIsMutable() {
                if ((bitField0_ & 0x00000001) != 1) {
                    layers_ = new ArrayList<Layer>(layers_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Throws when any layer fails its check. For example, a builder holding one Layer that
             * lacks a version produces a Tile whose a() is false.
             */
            @Override
            public y_2 b() {
                Tile result = M();
                if (!result.a()) {
                    throw za.a_2.a_3.v(result);
                }
                return result;
            }

            @Override
            public y_2 c() {
                return Tile.DEFAULT_INSTANCE;
            }

            @Override
            public za.j_2.b_2
                    j() {
                return tileDescriptor;
            }

            /**
             * l and w_4 forward to super.G; o and E_2 forward to super.K.
             */
            @Override
            public y_2.a_2 l(za.j_2.g_2 field, Object value) {
                return (Builder) super.G(field, value);
            }

            @Override
            public y_2.a_2 o(za.j_2.g_2 field, Object value) {
                return (Builder) super.K(field, value);
            }

            @Override
            public za.a_2.a_3 p_3(za.h_2 input, n_2 extensionRegistry) throws IOException {
                mergeFrom(input, extensionRegistry);
                return this;
            }

            /**
             * A Tile merges through mergeFrom(Tile); any other y_2 goes to super.t_4.
             */
            @Override
            public za.a_2.a_3 t_4(y_2 other) {
                if (other instanceof Tile) {
                    mergeFrom((Tile) other);
                } else {
                    super.t_4(other);
                }
                return this;
            }

            @Override
            public za.a_2.a_3 u(n0_2 unknownFields) {
                return (Builder) super.A_2(unknownFields);
            }

            @Override
            public y_2.a_2 v0(y_2 other) {
                if (other instanceof Tile) {
                    mergeFrom((Tile) other);
                } else {
                    super.t_4(other);
                }
                return this;
            }

            @Override
            public q_2.a_2 w_4(za.j_2.g_2 field, Object value) {
                return (Builder) super.G(field, value);
            }

            @Override
            public y_2.a_2 y0(n0_2 unknownFields) {
                c = unknownFields;
                D();
                return this;
            }

            /**
             * Returns the same table as Tile.v(), after the same c(...) call.
             */
            @Override
            public q_2.e_2 z() {
                tileFieldAccessors.c(
                        Tile.class, Builder.class);
                return tileFieldAccessors;
            }

        }

        /**
         * Each call builds a new Tile through the public stream constructor, which parses every
         * layer through Layer.PARSER in turn.
         */
        @Deprecated
        public static final d0_2<
                Tile> PARSER =
                new za.c_2<Tile>() {
                    @Override
                    public Tile a(
                            za.h_2 input,
                            n_2 extensionRegistry)
                            throws s_2 {
                        return new Tile(input, extensionRegistry);
                    }
                };

        @Override
        public d0_2<Tile> k() {
            return PARSER;
        }

        @Override
        public y_2 c() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created once with an empty layer list. Builders compare against it by identity to skip
         * merges and start empty builders.
         */
        public static final Tile DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Tile();
        }

    }
}
