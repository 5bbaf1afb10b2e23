/*
 * Builds a small bomber plane model. createBodyLayer adds eight named parts to the mesh root, each
 * one a single box at PartPose.ZERO with no inflation, and maps them onto a 64 by 64 texture. The
 * baked root made from that definition is passed to the constructor and on to EntityModel.
 */
package de.sollatix.black_bombardment.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;

public class BomberPlaneModel extends EntityModel<EntityRenderState> {

    /**
     * The namespace, the path "bomber_plane" and the layer name "main" form the key this layer is
     * registered and looked up under.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("black_bombardment", "bomber_plane"), "main"
    );

    public BomberPlaneModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // A deformation of zero keeps every box at exactly its listed size; all parts share this
        // one instance.
        CubeDeformation d = new CubeDeformation(0.0F);
        root.addOrReplaceChild("nose", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-1.0F, -2.0F, -12.0F, 2.0F, 2.0F, 4.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("core", CubeListBuilder.create()
                .texOffs(0, 6).addBox(-2.0F, -2.0F, -8.0F, 4.0F, 3.0F, 15.0F, d), PartPose.ZERO);
        // The three stacked plates get narrower as they go up, 20, 14 and 8 wide at Y 1, 0 and -1.
        // The 20x1x12 plate at row 24 uses 12+1 = 13 texture rows, so the next plate starts at row
        // 37, and its 2*(20+12) = 64 columns fill the full texture width.
        root.addOrReplaceChild("lower_pyramid", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-10.0F, 1.0F, -6.0F, 20.0F, 1.0F, 12.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("mid_pyramid", CubeListBuilder.create()
                .texOffs(0, 37).addBox(-7.0F, 0.0F, -5.0F, 14.0F, 1.0F, 10.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("upper_pyramid", CubeListBuilder.create()
                .texOffs(0, 48).addBox(-4.0F, -1.0F, -4.0F, 8.0F, 1.0F, 8.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("tail", CubeListBuilder.create()
                .texOffs(36, 6).addBox(-3.0F, -1.5F, 7.0F, 6.0F, 2.0F, 6.0F, d), PartPose.ZERO);
        // The two fins mirror each other across X = 0, one covering X 2 to 3 and the other X -3 to
        // -2.
        root.addOrReplaceChild("fin_left", CubeListBuilder.create()
                .texOffs(40, 18).addBox(2.0F, -3.0F, 7.0F, 1.0F, 3.0F, 5.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("fin_right", CubeListBuilder.create()
                .texOffs(52, 18).addBox(-3.0F, -3.0F, 7.0F, 1.0F, 3.0F, 5.0F, d), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
