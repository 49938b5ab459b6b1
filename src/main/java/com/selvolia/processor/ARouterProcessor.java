/*
 * An annotation processor that, on each call to process, gathers URI routes from classes marked
 * @ARouter and methods marked @ARouterMethod, then writes a Java class holding them. process
 * builds three maps: URI to class path, class path to the annotation's activity value, and method
 * URI to a Class$method path. createJava turns each map into a private method that returns a
 * HashMap literal, or null when the map is empty. The generated class is ARouterConfigFile plus
 * the ARouter_MODULE_NAME option, in package com.selvolia, so modules compiled with distinct
 * options get distinct classes. A duplicated URI throws and fails compilation.
 */
package com.selvolia.processor;

import com.selvolia.annotation.ARouter;
import com.selvolia.annotation.ARouterMethod;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;

public class ARouterProcessor extends AbstractProcessor {

    private Messager mMessager;
    private Elements mElementUtils;
    private Filer mFiler;
    private Types typesUtil;
    /**
     * 模块名称
     */
    private String moduleName = "";

    private void note(String msg, Object... args) {
        mMessager.printMessage(Diagnostic.Kind.NOTE, String.format(msg, args));
    }

    /**
     * Prints msg unformatted, so a % inside a URI or class path is not read as a format specifier;
     * every call in this class resolves to this overload.
     */
    private void note(String msg) {
        mMessager.printMessage(Diagnostic.Kind.NOTE, msg);
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        mElementUtils = processingEnv.getElementUtils();
        typesUtil = processingEnv.getTypeUtils();
        mMessager = processingEnv.getMessager();
        mFiler = processingEnv.getFiler();
        // Supplied to the compiler as -AARouter_MODULE_NAME=value.
        moduleName = processingEnv.getOptions().get("ARouter_MODULE_NAME");
        if (moduleName == null) {
            moduleName = "";
        }
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> types = new LinkedHashSet<>();
        types.add(ARouter.class.getCanonicalName());
        types.add(ARouterMethod.class.getCanonicalName());
        return types;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Declares Java 8 as the supported source level; a newer source level makes the compiler
        // warn.
        return SourceVersion.RELEASE_8;
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // ARouter 类路径
        String classPath;
        // ARouter URI
        Map<String, String> uriMap = new HashMap<>();
        // ARouter Activity
        Map<String, String> activityMap = new HashMap<>();
        // 处理被ARouter所注解的活动
        for (Element element : roundEnv.getElementsAnnotatedWith(ARouter.class)) {
            PackageElement packageElement = mElementUtils.getPackageOf(element);
            // For example, class Main in package a.b gives "a.b.Main".
            classPath = packageElement.getQualifiedName().toString() + "." + element.getSimpleName().toString();
            note("ARouter ClassPath = " + classPath);
            ARouter aRouter = element.getAnnotation(ARouter.class);
            String[] uris = aRouter.uri();
            for (String uri : uris) {
                if (uri == null) {
                    // 如果为空不处理
                    continue;
                }
                uri = uri.trim();
                if ("".equals(uri)) {
                    // 如果为空不处理
                    continue;
                }
                if (!uri.contains("://")) {
                    // 如果里面不包含://，则不是合法的uri
                    continue;
                }
                note("ARouter URI = " + uri);
                if (!uriMap.containsKey(uri)) {
                    uriMap.put(uri, classPath);
                } else {
                    // 不允许多个重名，否则抛异常
                    throw new RuntimeException(new Throwable("ARouter Processor: the scheme '" + uri + "' is Multiple Definition，please check!!"));
                }
            }
            // Recorded once for each annotated class, even when none of its URIs passed the
            // checks.
            activityMap.put(classPath, aRouter.activity());
        }

        // ARouterMethod URI
        Map<String, String> methodMap = new HashMap<>();
        // 处理被ARouterMethod所注解的方法
        for (Element element : roundEnv.getElementsAnnotatedWith(ARouterMethod.class)) {
            PackageElement packageElement = mElementUtils.getPackageOf(element);
            // Method paths join the enclosing type's simple name and the method name with $; for
            // example, method open in class Nav of package a.b gives "a.b.Nav$open".
            classPath = packageElement.getQualifiedName().toString() + "." + element.getEnclosingElement().getSimpleName().toString()
                        + "$" + element.getSimpleName().toString();
            note("ARouter ClassPath = " + classPath);
            ARouterMethod aRouterMethod = element.getAnnotation(ARouterMethod.class);
            // Unlike @ARouter, a method carries a single URI; it is trimmed and checked the same
            // way.
            String uri = aRouterMethod.uri().trim();
            if ("".equals(uri)) {
                // 如果为空不处理
                continue;
            }
            if (!uri.contains("://")) {
                // 如果里面不包含://，则不是合法的uri
                continue;
            }
            note("ARouter Method URI = " + uri);
            // Classes are processed first, so checking both maps rejects a method URI that repeats
            // a class URI or an earlier method URI.
            if (!uriMap.containsKey(uri) && !methodMap.containsKey(uri)) {
                methodMap.put(uri, classPath);
            } else {
                // 不允许多个重名，否则抛异常
                throw new RuntimeException(new Throwable("ARouter Processor: the scheme '" + uri + "' is Multiple Definition，please check!!"));
            }
        }

        // Runs even when this round found nothing, which produces three methods that return null.
        createJava(uriMap, activityMap, methodMap);

        // Returning true claims these annotations, so no other processor is asked to handle them.
        return true;
    }

    /**
     * 创建java代码
     * @param uriMap uri Map
     * @param activityMap activity Map
     * @param methodMap 全局方法Map
     */
    private void createJava(Map<String, String> uriMap, Map<String, String> activityMap, Map<String, String> methodMap) {
        /*
        private Map<String, String> uriInit() {
            Map<String, String> map = new HashMap<>();
            map.put("xxx", "com.xxx");
            map.put("xxx", "com.xxx");
            map.put("xxx", "com.xxx");
            ...
            return map;
        }
         */

        // 构建一个Map<String, String>对象uriMap
        CodeBlock.Builder uriBodyBuilder = CodeBlock.builder();
        // Each entry becomes a map.put with both values as string literals through $S, which
        // escapes quotes; HashMap is passed as $T so JavaPoet adds its import.
        if (uriMap != null && !uriMap.isEmpty()) {
            uriBodyBuilder.addStatement("Map<String, String> map = new $T<>()", HashMap.class);
            for (Map.Entry<String, String> entry : uriMap.entrySet()) {
                uriBodyBuilder.addStatement("map.put($S , $S)", entry.getKey(), entry.getValue());
            }
            uriBodyBuilder.addStatement("return map");
        } else {
            uriBodyBuilder.addStatement("return null");
        }
        MethodSpec.Builder uriMethodBuilder = MethodSpec.methodBuilder("uriInit");
        uriMethodBuilder.addModifiers(Modifier.PRIVATE);
        uriMethodBuilder.addCode(uriBodyBuilder.build());
        // Declared with the raw Map type, so callers of the generated method receive an unchecked
        // Map.
        uriMethodBuilder.returns(Map.class);
        MethodSpec uriInitMethod = uriMethodBuilder.build();

        // 构建一个Map<String, String>对象activityMap
        CodeBlock.Builder activityBodyBuilder = CodeBlock.builder();
        // Same shape as uriInit, keyed by class path and holding the @ARouter activity value.
        if (activityMap != null && !activityMap.isEmpty()) {
            activityBodyBuilder.addStatement("Map<String, String> map = new $T<>()", HashMap.class);
            for (Map.Entry<String, String> entry : activityMap.entrySet()) {
                activityBodyBuilder.addStatement("map.put($S , $S)", entry.getKey(), entry.getValue());
            }
            activityBodyBuilder.addStatement("return map");
        } else {
            activityBodyBuilder.addStatement("return null");
        }
        MethodSpec.Builder activityMethodBuilder = MethodSpec.methodBuilder("activityInit");
        activityMethodBuilder.addModifiers(Modifier.PRIVATE);
        activityMethodBuilder.addCode(activityBodyBuilder.build());
        activityMethodBuilder.returns(Map.class);
        MethodSpec activityInitMethod = activityMethodBuilder.build();

        // 构建一个Map<String, String>对象,标识全局方法
        CodeBlock.Builder methodBodyBuilder = CodeBlock.builder();
        // Same shape again, mapping method URIs to Class$method paths.
        if (methodMap != null && !methodMap.isEmpty()) {
            methodBodyBuilder.addStatement("Map<String, String> map = new $T<>()", HashMap.class);
            for (Map.Entry<String, String> entry : methodMap.entrySet()) {
                methodBodyBuilder.addStatement("map.put($S , $S)", entry.getKey(), entry.getValue());
            }
            methodBodyBuilder.addStatement("return map");
        } else {
            methodBodyBuilder.addStatement("return null");
        }
        MethodSpec.Builder methodMethodBuilder = MethodSpec.methodBuilder("methodInit");
        methodMethodBuilder.addModifiers(Modifier.PRIVATE);
        methodMethodBuilder.addCode(methodBodyBuilder.build());
        methodMethodBuilder.returns(Map.class);
        MethodSpec methodInitMethod = methodMethodBuilder.build();

        List<MethodSpec> methods = new ArrayList<>();
        methods.add(uriInitMethod);
        methods.add(activityInitMethod);
        methods.add(methodInitMethod);

        // 类名ARouterConfigFile
        String className = "ARouterConfigFile" + moduleName;
        // An empty module name yields ARouterConfigFile; the option value user yields
        // ARouterConfigFileuser.
        TypeSpec.Builder typeSpecBuilder = TypeSpec.classBuilder(className);
        typeSpecBuilder.addModifiers(Modifier.PUBLIC);
        typeSpecBuilder.addMethods(methods);
        // 包名，此包名可自行命名
        String packageName = "com.selvolia";
        JavaFile javaFile = JavaFile.builder(packageName, typeSpecBuilder.build()).build();
        // Writing through the Filer places the file among the generated sources; an IOException is
        // printed and processing goes on.
        try {
            // 在目录生成java文件
            javaFile.writeTo(mFiler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
