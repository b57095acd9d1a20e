/*
 * Checks that the schema classes survive a read, a write and a second read through JAXB. The cases
 * cover IDREF references resolving to objects, attribute defaults, element lists keeping document
 * order, and elements declared in ObjectFactory binding to their classes. One context, built
 * before all tests, serves every case, and the helpers wrap each case's XML in a Fragment root in
 * the descriptor namespace.
 */
package org.eclipse.cosmos.me.sdd.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.BeforeClass;
import org.junit.Test;

public class DescriptorBindingTest {

	private static final String NS = "http://docs.oasis-open.org/sdd/ns/deploymentDescriptor";

	private static JAXBContext context;

	@BeforeClass
	public static void contextOverThePackageBuilds() throws JAXBException {
		// The listed classes are roots; JAXB also binds the classes they reference and the
		// package's ObjectFactory, which the element lists need.
		context = JAXBContext.newInstance(SelectableContentType.class, VariablesType.class,
				RequirementResourceConstraintType.class, RequiredBaseType.class, TopologyType.class,
				RelationshipType.class, StringParameterType.class, URIParameterType.class,
				ArtifactType.class, AdditionalContentType.class, ContentType.class);
	}

	/** Reads the fragment, writes it back under the same element name and reads that again. */
	private static <T> T roundTrip(String xml, Class<T> type) throws JAXBException {
		// Unmarshalling against a declared type ignores the root element's name, which is why any
		// fragment name works.
		T value = context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
		StringWriter out = new StringWriter();
		context.createMarshaller().marshal(new JAXBElement<T>(new QName(NS, "Fragment"), type, value), out);
		// Asserts see the object read back from the written XML, so a property lost in marshalling
		// also fails the test.
		return context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(out.toString())), type).getValue();
	}

	private static String fragment(String attributes, String children) {
		// Children must carry the sdd prefix; unprefixed names fall outside the namespace and
		// match no property.
		return "<sdd:Fragment xmlns:sdd='" + NS + "' " + attributes + ">" + children + "</sdd:Fragment>";
	}

	@Test
	public void constraintGroupKeepsReferencesAndDefaults() throws JAXBException {
		RequirementResourceConstraintType c = roundTrip(fragment("id='os' resourceRef='os'",
				"<sdd:Name>os</sdd:Name><sdd:UniquenessConstraint distinctResourceRef='os'/>"
						+ "<sdd:VersionConstraint><sdd:Supported><sdd:Value><sdd:Version>5.1</sdd:Version>"
						+ "</sdd:Value></sdd:Supported></sdd:VersionConstraint>"),
				RequirementResourceConstraintType.class);

		// resourceRef='os' names the constraint's own id, so the IDREF resolves back to this same
		// object.
		assertSame(c, c.getResourceRef());
		// No testValue attribute was given, so this reads the default of true.
		assertTrue(c.isTestValue());
		List<Object> group = c.getResourceConstraintGroup();
		// Name is a separate property, so only the uniqueness and version constraints land in the
		// group, in document order, each wrapped in a JAXBElement.
		assertEquals(2, group.size());
		UniquenessConstraintType unique = (UniquenessConstraintType) ((JAXBElement<?>) group.get(0)).getValue();
		assertSame(c, unique.getDistinctResourceRef());
		VersionConstraintType version = (VersionConstraintType) ((JAXBElement<?>) group.get(1)).getValue();
		assertEquals("5.1", version.getSupported().getValue().get(0).getVersion());

		RequiredBaseType base = roundTrip(fragment("",
				"<sdd:ResourceConstraint id='a' resourceRef='b' testValue='false'/><sdd:ResourceConstraint id='b' resourceRef='a'/>"),
				RequiredBaseType.class);
		RequiredBaseConstraintType a = base.getResourceConstraint().get(0);
		RequiredBaseConstraintType b = base.getResourceConstraint().get(1);
		// a refers forward to b and b back to a; both references resolve to objects of the same
		// document.
		assertSame(b, a.getResourceRef());
		assertSame(a, b.getResourceRef());
		assertFalse(a.isTestValue());
	}

	@Test
	public void unitsAndPackagesBindToTheirTypes() throws JAXBException {
		SelectableContentType content = roundTrip(fragment("",
				"<sdd:InstallableUnit/><sdd:ContainedPackage id='p' contentRef='pkg' operation='install'/>"),
				SelectableContentType.class);

		List<Object> units = content.getInstallableUnitOrConfigurationUnitOrCompositeUnit();
		// Different element names share one list and are told apart by the type inside each
		// JAXBElement.
		assertTrue(((JAXBElement<?>) units.get(0)).getValue() instanceof InstallableUnitType);
		ReferencedPackageType pkg = (ReferencedPackageType) ((JAXBElement<?>) units.get(1)).getValue();
		assertEquals(OperationType.INSTALL, pkg.getOperation());
		assertEquals("pkg", pkg.getContentRef());
		try {
			OperationType.fromValue("deploy");
			fail("unknown operation accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void handlerTypesReadTheirArgumentsAndSubstitutions() throws JAXBException {
		ArtifactType artifact = roundTrip(fragment("contentRef=' zip '",
				"<sdd:Arguments><sdd:Argument value='$(InstallDir)'/><sdd:Argument value='x'/></sdd:Arguments>"),
				ArtifactType.class);
		// The collapsed-string adapter trims ' zip ' to "zip".
		assertEquals("zip", artifact.getContentRef());
		// No substitution happens during binding; the $(InstallDir) text stays as written.
		assertEquals("$(InstallDir)", artifact.getArguments().getArgument().get(0).getValue());
		assertEquals(2, artifact.getArguments().getArgument().size());

		AdditionalContentType additional = roundTrip(fragment("contentRef='readme'",
				"<sdd:Substitution><sdd:Pattern>@HOST@</sdd:Pattern><sdd:Value>$(Host)</sdd:Value></sdd:Substitution>"
						+ "<sdd:Substitution required='false'><sdd:Pattern>@PORT@</sdd:Pattern></sdd:Substitution>"),
				AdditionalContentType.class);
		assertEquals("readme", additional.getContentRef());
		assertEquals("$(Host)", additional.getSubstitution().get(0).getValue());
		// The first Substitution has no required attribute and reads as required; the second sets
		// it to false.
		assertTrue(additional.getSubstitution().get(0).isRequired());
		assertFalse(additional.getSubstitution().get(1).isRequired());

		// With no case attribute the parameter reads MIXED, and case='upper' gives UPPER.
		assertEquals(StringCaseType.MIXED, roundTrip(fragment("", ""), StringParameterType.class).getCase());
		assertEquals(StringCaseType.UPPER, roundTrip(fragment("case='upper'", ""), StringParameterType.class).getCase());

		ContentType file = roundTrip(fragment("id='readme' pathname='docs/readme.txt'", ""), ContentType.class);
		assertEquals("readme", file.getId());
		assertEquals("docs/readme.txt", file.getPathname());
	}
}
